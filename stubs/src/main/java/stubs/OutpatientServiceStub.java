// Stand-in for the outpatient-service service (registration, medical records, diagnoses, prescription upload),
// in memory; not part of the service.
package stubs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/outpatient-service")
public class OutpatientServiceStub {

    private final AtomicInteger lastOutpatientNo = new AtomicInteger();
    /** registered patients by outpatient number, with their medical record, diagnoses and prescriptions */
    private final Map<String, Map<String, Object>> outpatients = new ConcurrentHashMap<>();

    @PostMapping("/admission/quickTreatement")
    Map<String, Object> quickTreatement(@RequestBody Map<String, Object> patient, @RequestHeader Integer userId,
                                        @RequestHeader Integer hospitalId, @RequestHeader String userName) {
        String outpatientNo = String.format("MZ%06d", lastOutpatientNo.incrementAndGet());
        patient.put("outpatientNo", outpatientNo);
        patient.put("hospitalId", hospitalId);
        patient.put("diagnosis", new ArrayList<>());
        patient.put("prescriptions", new ArrayList<>());
        outpatients.put(outpatientNo, patient);
        return StubApplication.ok(patient);
    }

    @PostMapping("/diagnostic/addOutMedicalRecord")
    Map<String, Object> addOutMedicalRecord(@RequestBody Map<String, Object> record, @RequestHeader Integer userId,
                                            @RequestHeader Integer hospitalId, @RequestHeader String userName) {
        Map<String, Object> patient = outpatients.get(String.valueOf(record.get("outpatientNo")));
        if (patient == null) {
            return StubApplication.error("unknown outpatient number " + record.get("outpatientNo"));
        }
        patient.put("medicalRecord", record);
        return StubApplication.ok(record);
    }

    @SuppressWarnings("unchecked")
    @PostMapping("/diagnostic/addDiags")
    Map<String, Object> addDiags(@RequestBody Map<String, Object> diags, @RequestHeader Integer userId,
                                 @RequestHeader Integer hospitalId, @RequestHeader String userName) {
        Map<String, Object> patient = outpatients.get(String.valueOf(diags.get("outpatientNo")));
        if (patient == null) {
            return StubApplication.error("unknown outpatient number " + diags.get("outpatientNo"));
        }
        ((List<Object>) patient.get("diagnosis")).addAll((List<Object>) diags.get("diagnosis"));
        return StubApplication.ok(patient.get("diagnosis"));
    }

    @SuppressWarnings("unchecked")
    @PostMapping("/hsPrescription/uploadChk")
    Map<String, Object> uploadChk(@RequestBody Map<String, Object> prescription, @RequestHeader Integer userId,
                                  @RequestHeader Integer hospitalId, @RequestHeader String userName,
                                  @RequestHeader String userCode) {
        Map<String, Object> patient = outpatients.get(String.valueOf(prescription.get("outpatientNo")));
        if (patient == null) {
            return StubApplication.error("unknown outpatient number " + prescription.get("outpatientNo"));
        }
        prescription.put("uploadedBy", userCode);
        ((List<Object>) patient.get("prescriptions")).add(prescription);
        return StubApplication.ok(prescription);
    }

    @SuppressWarnings("unchecked")
    @GetMapping("/prescription/queryPrescriptionsByJSKFNo")
    Map<String, Object> queryPrescriptionsByJSKFNo(@RequestParam String prescriptionNo) {
        return StubApplication.ok(outpatients.values().stream()
                .flatMap(p -> ((List<Map<String, Object>>) p.get("prescriptions")).stream())
                .filter(p -> prescriptionNo.equals(p.get("prescriptionNo")))
                .toList());
    }
}
