// Stand-in for the sys-service service (drugs, doctors, dictionary values), in memory; not part of the service.
package stubs;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.io.Resource;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/sys-service")
public class SysServiceStub {

    /** drugs by id, each with the tenant it belongs to */
    private final Map<String, Map<String, Object>> drugs = new ConcurrentHashMap<>();
    /** doctors by phone */
    private final Map<String, Map<String, Object>> doctors = new ConcurrentHashMap<>();
    private final List<Map<String, Object>> dictValues;

    SysServiceStub(@Value("${sys.dict-file}") Resource dictFile, ObjectMapper mapper) throws IOException {
        dictValues = mapper.readValue(dictFile.getInputStream(), new TypeReference<>() { });
    }

    @PostMapping("/drug/drugIdDetails")
    Map<String, Object> drugIdDetails(@RequestBody Map<String, Object> drug, @RequestHeader Integer tenantId) {
        Map<String, Object> found = drugs.get(String.valueOf(drug.get("id")));
        return found != null && tenantId.equals(found.get("tenantId")) ? StubApplication.ok(found)
                : StubApplication.error("drug " + drug.get("id") + " not found");
    }

    @PostMapping("/drug/saveUpdateByCustom")
    Map<String, Object> saveUpdateByCustom(@RequestBody Map<String, Object> drug, @RequestHeader Integer hospitalId,
                                           @RequestHeader String userName, @RequestHeader String userCode) {
        if (drug.get("id") == null) {
            drug.put("id", UUID.randomUUID().toString());
        }
        drug.put("tenantId", hospitalId);
        drug.put("operator", userCode + " " + URLDecoder.decode(userName, StandardCharsets.UTF_8));
        drugs.put(String.valueOf(drug.get("id")), drug);
        return StubApplication.ok(drug);
    }

    @PostMapping("/drug/delDrugCustom")
    Map<String, Object> delDrugCustom(@RequestBody Map<String, Object> drug, @RequestHeader Integer hospitalId) {
        Map<String, Object> removed = drugs.get(String.valueOf(drug.get("id")));
        if (removed == null || !hospitalId.equals(removed.get("tenantId"))) {
            return StubApplication.error("drug " + drug.get("id") + " not found");
        }
        return StubApplication.ok(drugs.remove(String.valueOf(drug.get("id"))));
    }

    @GetMapping("/drug/pageListByCustom")
    Map<String, Object> pageListByCustom(@RequestParam(required = false) Integer current, @RequestParam(required = false) Integer size,
                                         @RequestParam(required = false) String drugsName, @RequestHeader Integer tenantId) {
        List<Map<String, Object>> rows = drugs.values().stream()
                .filter(d -> tenantId.equals(d.get("tenantId")))
                .filter(d -> drugsName == null || String.valueOf(d.get("drugsName")).contains(drugsName))
                .toList();
        return StubApplication.ok(StubApplication.page(rows, current, size));
    }

    @GetMapping("/sysDoctor/querySysDoctorInfo")
    Map<String, Object> querySysDoctorInfo(@RequestParam String phone) {
        Map<String, Object> doctor = doctors.get(phone);
        return doctor != null ? StubApplication.ok(doctor) : StubApplication.error("no doctor with phone " + phone);
    }

    /** Rows of the first sheet after the header row: name, phone. */
    @PostMapping("/sysDoctor/importByJSFKDoctorExcel")
    Map<String, Object> importByJSFKDoctorExcel(@RequestPart MultipartFile file) throws IOException {
        int imported = 0;
        try (XSSFWorkbook workbook = new XSSFWorkbook(file.getInputStream())) {
            Sheet sheet = workbook.getSheetAt(0);
            DataFormatter formatter = new DataFormatter();
            for (Row row : sheet) {
                if (row.getRowNum() > 0) {
                    importByJSFKDoctorByOne(Map.of("name", formatter.formatCellValue(row.getCell(0)),
                            "phone", formatter.formatCellValue(row.getCell(1))));
                    imported++;
                }
            }
        }
        return StubApplication.ok(imported);
    }

    @PostMapping("/sysDoctor/importByJSFKDoctorByOne")
    Map<String, Object> importByJSFKDoctorByOne(@RequestBody Map<String, Object> doctor) {
        doctors.put(String.valueOf(doctor.get("phone")), doctor);
        return StubApplication.ok(doctor);
    }

    @PostMapping("/sysDict/value/select")
    Map<String, Object> sysDictValueById(@RequestBody Map<String, Object> query, @RequestHeader Integer tenantId) {
        List<Map<String, Object>> rows = dictValues.stream()
                .filter(v -> query.get("dictId") == null || String.valueOf(query.get("dictId")).equals(String.valueOf(v.get("dictId"))))
                .toList();
        return StubApplication.ok(StubApplication.page(rows, (Integer) query.get("current"), (Integer) query.get("size")));
    }
}
