/*
 * Integration tests of the /fastPrescription endpoints; each checks the outgoing call on the mock
 * server, its path, operator headers and body, and how the remote answer returns. Registration
 * calls quickTreatement then addOutMedicalRecord with the new outpatient number and answers an
 * error if the second fails; addDiags refuses a missing outpatient number or diagnosis before any
 * call; pushes and drug edits carry userCode 99999; dictionary queries without size go out as
 * current 1 and size -1.
 */
package com.eltavel.sdk.controller.fastPrescription;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eltavel.sdk.ServiceTest;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.jupiter.api.Test;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.util.LinkedMultiValueMap;

class FastPrescriptionControllerTest extends ServiceTest {

    /**
     * The userName header exactly as it arrives, in percent-encoded form; it is compared without
     * decoding.
     */
    private static final String OPERATOR = "%E6%9E%81%E9%80%9F%E5%BC%80%E6%96%B9";

    /** Asserts the path and the operator headers of the next remote call; returns its JSON body. */
    private static JSONObject takenFromOperator(String path, String userCode) throws InterruptedException {
        RecordedRequest request = taken();
        assertEquals(path, request.getPath());
        // Each call checked here carries userId 1 and hospitalId 1, whichever endpoint made it.
        assertEquals("1", request.getHeader("userId"));
        assertEquals("1", request.getHeader("hospitalId"));
        assertEquals(OPERATOR, request.getHeader("userName"));
        // Passing null checks that no userCode header was sent, as for the four-header calls.
        assertEquals(userCode, request.getHeader("userCode"));
        return JSON.parseObject(request.getBody().readUtf8());
    }

    @Test
    void registerThenAddsTheMedicalRecordOfTheNewOutpatientNumber() throws Exception {
        // Answers queue in call order: the registration answer with outpatient number MZ7 first,
        // then the medical-record answer.
        reply("{\"code\":200,\"data\":{\"outpatientNo\":\"MZ7\"}}");
        reply("{\"code\":200}");

        JSONObject answer = post("/fastPrescription/register", "{\"name\":\"张三\",\"phone\":\"13800000001\"}");

        // Taking the requests in the same order shows quickTreatement runs first and that
        // addOutMedicalRecord carries MZ7 from its answer.
        assertEquals("张三", takenFromOperator("/outpatient-service/admission/quickTreatement", null).getString("name"));
        assertEquals("MZ7", takenFromOperator("/outpatient-service/diagnostic/addOutMedicalRecord", null).getString("outpatientNo"));
        assertEquals("MZ7", answer.getJSONObject("data").getString("outpatientNo"));
    }

    @Test
    void registerAnswersAnErrorWhenTheMedicalRecordFails() {
        reply("{\"code\":200,\"data\":{\"outpatientNo\":\"MZ8\"}}");
        // The second call, the medical record, fails with code 500.
        reply("{\"code\":500,\"msg\":\"unknown outpatient number\"}");

        JSONObject answer = post("/fastPrescription/register", "{\"name\":\"李四\"}");

        assertEquals(500, answer.getIntValue("code"));
        // The endpoint answers with its own fixed message, not the remote msg.
        assertEquals("新增病程失败！", answer.getString("msg"));
    }

    @Test
    void addDiagsRefusesAMissingOutpatientNumberOrDiagnosisBeforeAnyCall() throws Exception {
        // No answer is queued before these two posts, so both are refused without a remote call;
        // an empty diagnosis list counts as missing.
        assertEquals("门诊号不能为空！", post("/fastPrescription/addDiags", "{\"diagnosis\":[\"J06.9\"]}").getString("msg"));
        assertEquals("诊断列表不能为空！", post("/fastPrescription/addDiags", "{\"outpatientNo\":\"MZ7\",\"diagnosis\":[]}").getString("msg"));
        reply("{\"code\":200,\"data\":[\"J06.9\"]}");

        JSONObject answer = post("/fastPrescription/addDiags", "{\"outpatientNo\":\"MZ7\",\"diagnosis\":[\"J06.9\"]}");

        JSONObject sent = takenFromOperator("/outpatient-service/diagnostic/addDiags", null);
        assertEquals("[\"J06.9\"]", sent.getString("diagnosis"));
        // The remote data comes back as the endpoint's data.
        assertEquals("[\"J06.9\"]", answer.getString("data"));
    }

    @Test
    void pushUploadsThePrescriptionAsUser99999() throws Exception {
        reply("{\"code\":200}");

        // The body is forwarded with its drug list, and userCode 99999 joins the operator headers.
        post("/fastPrescription/push", "{\"outpatientNo\":\"MZ7\",\"prescriptionNo\":\"JS1\",\"drugs\":[{\"id\":\"D1\"}]}");

        JSONObject sent = takenFromOperator("/outpatient-service/hsPrescription/uploadChk", "99999");
        assertEquals("JS1", sent.getString("prescriptionNo"));
        assertEquals("D1", sent.getJSONArray("drugs").getJSONObject(0).getString("id"));
    }

    @Test
    void queryPrescriptionsByJSKFNoAsksByPrescriptionNumber() throws Exception {
        reply("{\"code\":200,\"data\":[{\"prescriptionNo\":\"JS1\"}]}");

        JSONObject answer = get("/fastPrescription/queryPrescriptionsByJSKFNo?prescriptionNo=JS1");

        // The prescription number travels as a query parameter of the remote GET.
        assertEquals("/outpatient-service/prescription/queryPrescriptionsByJSKFNo?prescriptionNo=JS1", taken().getPath());
        assertEquals("JS1", answer.getJSONArray("data").getJSONObject(0).getString("prescriptionNo"));
    }

    @Test
    void querySysDoctorInfoAsksByPhoneAndPassesRemoteErrorsOn() throws Exception {
        reply("{\"code\":500,\"msg\":\"no doctor with phone 139\"}");

        JSONObject answer = get("/fastPrescription/querySysDoctorInfo?phone=139");

        assertEquals("/sys-service/sysDoctor/querySysDoctorInfo?phone=139", taken().getPath());
        // A remote 500's msg is passed on unchanged, unlike registration, which replaces it.
        assertEquals("no doctor with phone 139", answer.getString("msg"));
    }

    @Test
    void importByJSFKDoctorExcelForwardsTheFileAsMultipart() throws Exception {
        reply("{\"code\":200,\"data\":2}");
        LinkedMultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        // Overriding getFilename gives the part a file name, which ByteArrayResource lacks, so it
        // is sent as a file upload.
        form.add("file", new ByteArrayResource("doctor rows".getBytes()) {
            @Override
            public String getFilename() {
                return "doctors.xlsx";
            }
        });

        String answer = rest.postForObject("/fastPrescription/importByJSFKDoctorExcel", form, String.class);

        RecordedRequest request = taken();
        assertEquals("/sys-service/sysDoctor/importByJSFKDoctorExcel", request.getPath());
        // The file must be forwarded as multipart form data with its content, not as JSON.
        assertTrue(request.getHeader("Content-Type").startsWith("multipart/form-data"));
        String body = request.getBody().readUtf8();
        assertTrue(body.contains("name=\"file\"") && body.contains("doctor rows"), body);
        // The remote count 2 comes back as data.
        assertEquals(2, JSON.parseObject(answer).getIntValue("data"));
    }

    @Test
    void importByJSFKDoctorByOneSendsTheDoctor() throws Exception {
        reply("{\"code\":200}");

        // Only the path and the phone of the forwarded doctor are checked.
        post("/fastPrescription/importByJSFKDoctorByOne", "{\"name\":\"王医生\",\"phone\":\"137\"}");

        RecordedRequest request = taken();
        assertEquals("/sys-service/sysDoctor/importByJSFKDoctorByOne", request.getPath());
        assertEquals("137", JSON.parseObject(request.getBody().readUtf8()).getString("phone"));
    }

    @Test
    void saveAndDeleteDrugsCarryTheOperatorHeaders() throws Exception {
        // The first answer serves the save, the second the delete, matching call order.
        reply("{\"code\":200,\"data\":{\"id\":\"D1\"}}");
        reply("{\"code\":200}");

        JSONObject saved = post("/fastPrescription/saveUpdateByCustom", "{\"drugsName\":\"布洛芬\"}");
        post("/fastPrescription/delDrugCustom", "{\"id\":\"D1\"}");

        assertEquals("布洛芬", takenFromOperator("/sys-service/drug/saveUpdateByCustom", "99999").getString("drugsName"));
        assertEquals("D1", takenFromOperator("/sys-service/drug/delDrugCustom", "99999").getString("id"));
        assertEquals("D1", saved.getJSONObject("data").getString("id"));
    }

    @Test
    void pageListByCustomSendsTheQueryAndTenant() throws Exception {
        reply("{\"code\":200,\"data\":{\"records\":[],\"total\":0}}");

        get("/fastPrescription/pageListByCustom?current=2&size=5&drugsName=abc");

        RecordedRequest request = taken();
        assertTrue(request.getPath().startsWith("/sys-service/drug/pageListByCustom?"), request.getPath());
        // Query parameters may come in any order, so each is checked by containment.
        for (String parameter : new String[] {"current=2", "size=5", "drugsName=abc"}) {
            assertTrue(request.getPath().contains(parameter), request.getPath());
        }
        // No tenantId header was sent, yet the remote call carries tenant 1.
        assertEquals("1", request.getHeader("tenantId"));
    }

    @Test
    void sysDictValuesDefaultToAllOfThePage() throws Exception {
        // The first answer serves the post without size, the second the one with size 5.
        reply("{\"code\":200,\"data\":{\"records\":[{\"label\":\"片剂\"}],\"total\":1,\"size\":-1,\"current\":1}}");
        reply("{\"code\":200,\"data\":{\"records\":[],\"total\":1,\"size\":5,\"current\":2}}");

        JSONObject answer = post("/fastPrescription/sysDict/value/select", "{\"dictId\":\"drug_form\",\"current\":3}");
        post("/fastPrescription/sysDict/value/select", "{\"dictId\":\"drug_form\",\"current\":2,\"size\":5}");

        RecordedRequest request = taken();
        assertEquals("/sys-service/sysDict/value/select", request.getPath());
        assertEquals("1", request.getHeader("tenantId"));
        JSONObject sent = JSON.parseObject(request.getBody().readUtf8());
        // Without size, the given current 3 is replaced by 1 and size -1 is sent.
        assertEquals(1, sent.getIntValue("current"));
        assertEquals(-1, sent.getIntValue("size"));
        // A given size, 5, is sent as is.
        assertEquals(5, JSON.parseObject(taken().getBody().readUtf8()).getIntValue("size"));
        assertEquals("片剂", answer.getJSONObject("data").getJSONArray("records").getJSONObject(0).getString("label"));
    }
}
