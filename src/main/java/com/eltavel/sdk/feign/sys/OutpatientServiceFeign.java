/*
 * Declares the remote calls to the outpatient service, which Spring Cloud OpenFeign implements as
 * HTTP requests; every method hands back the remote JSON answer as a raw ResponseData. The four
 * POST methods send a DTO as the JSON body with the operator in userId, hospitalId and userName
 * headers, and uploadChk adds userCode; the one GET sends only a query parameter. The tests show
 * registration calling quickTreatement first and then addOutMedicalRecord with the outpatient
 * number from its answer.
 */
package com.eltavel.sdk.feign.sys;

import com.eltavel.sdk.entity.admission.QuickTreatementDto;
import com.eltavel.sdk.entity.diagnostic.OutpatientInfomationDto;
import com.eltavel.sdk.entity.diagnostic.UpdateOutpatientMedicalRecords;
import com.eltavel.sdk.entity.fastPrescription.HsPrescriptionUploadDto;
import com.eltavel.sdk.util.ResponseData;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Client for the "outpatient-service" service; every path below is prefixed with "outpatient-service".
 * The headers take their names from the parameter names.
 */
@FeignClient(value = "outpatient-service", path = "outpatient-service")
public interface OutpatientServiceFeign {

    /**
     * No operator headers go with this call; a prescription number such as JS1 is appended as the
     * query string ?prescriptionNo=JS1.
     */
    @GetMapping("/prescription/queryPrescriptionsByJSKFNo")
    ResponseData queryPrescriptionsByJSKFNo(@RequestParam String prescriptionNo);

    /**
     * In the tests the answer's data.outpatientNo, e.g. MZ7, is the outpatient number the next
     * call uses.
     */
    @PostMapping("/admission/quickTreatement")
    ResponseData quickTreatement(@RequestBody QuickTreatementDto quickTreatementDto,
                                 @RequestHeader Integer userId,
                                 @RequestHeader Integer hospitalId,
                                 @RequestHeader String userName);

    @PostMapping("/diagnostic/addOutMedicalRecord")
    ResponseData addOutMedicalRecord(@RequestBody OutpatientInfomationDto outpatientInfomationDto,
                                     @RequestHeader Integer userId,
                                     @RequestHeader Integer hospitalId,
                                     @RequestHeader String userName);

    @PostMapping("/diagnostic/addDiags")
    ResponseData addDiags(@RequestBody UpdateOutpatientMedicalRecords dto,
                          @RequestHeader Integer userId,
                          @RequestHeader Integer hospitalId,
                          @RequestHeader String userName);

    /**
     * The only call here with a userCode header; the tests expect 99999 in it.
     */
    @PostMapping("/hsPrescription/uploadChk")
    ResponseData uploadChk(@RequestBody HsPrescriptionUploadDto dto,
                           @RequestHeader Integer userId,
                           @RequestHeader Integer hospitalId,
                           @RequestHeader String userName,
                           @RequestHeader String userCode);
}
