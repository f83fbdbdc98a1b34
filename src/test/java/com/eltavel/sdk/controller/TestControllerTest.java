/*
 * Integration tests of the /test endpoints on real databases and the mock remote server: resending
 * stored upload requests for chosen settlement ids, mailing outbound prescriptions that lack an
 * outpatient prescription when a tenant-0 switch is '1', listing rows from two databases, saving
 * by id, forwarding a drug lookup with the caller's tenant, and the number draw logged by
 * TestController.main. Every test starts from emptied tables and an empty mailbox.
 */
package com.eltavel.sdk.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eltavel.sdk.ServiceTest;
import com.eltavel.sdk.entity.TestEntity;
import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.ServerSetupTest;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;

class TestControllerTest extends ServiceTest {

    /** The mail server of the settings (port 3025). */
    @RegisterExtension
    static final GreenMailExtension MAIL = new GreenMailExtension(ServerSetupTest.SMTP).withPerMethodLifecycle(false);

    @BeforeEach
    void clean() throws Exception {
        // Every table the tests write is emptied first, sdk2.test_entity in the second database
        // included, so no row leaks into another test's listings, resends or mail.
        for (String table : List.of("test_entity", "sdk2.test_entity", "sys_param", "outpatient_prescription",
                "hs_upload_log", "drug_outbound_prescription", "drug_pharmacy")) {
            jdbc.update("delete from " + table);
        }
        // The mail server lives for the whole class, as withPerMethodLifecycle(false) sets, so
        // mail from earlier tests must be purged here.
        MAIL.purgeEmailFromAllMailboxes();
    }

    @Test
    void reUploadDataResendsTheStoredLogsOfTheSettlements() throws Exception {
        // Two settlements with one stored request each, so the test can show that only the asked
        // one, S1, goes out.
        jdbc.update("insert into outpatient_prescription values ('CF1', 'S1'), ('CF2', 'S2')");
        jdbc.update("insert into hs_upload_log (prescription_no, request_json) values"
                + " ('CF1', '{\"setlId\":\"S1\",\"psnName\":\"张三\",\"selRetnCnt\":2}'), ('CF2', '{\"setlId\":\"S2\"}')");
        reply("{\"code\":200}");

        post("/test/re/upload/data", "[\"S1\"]");

        RecordedRequest sale = taken();
        assertEquals("/hs-service/hsUpload/goodsSale", sale.getPath());
        // The stored request_json is forwarded as the goodsSale body, its Chinese name and count
        // unchanged.
        JSONObject body = JSON.parseObject(sale.getBody().readUtf8());
        assertEquals("S1", body.getString("setlId"));
        assertEquals("张三", body.getString("psnName"));
        assertEquals(2, body.getIntValue("selRetnCnt"));
        // Waiting 200 ms gives a second call time to arrive if one were made.
        assertNull(REMOTE.takeRequest(200, TimeUnit.MILLISECONDS), "S2 is not resent");
    }

    @Test
    void mailListsTheOneSidedPrescriptionsWhenSwitchedOn() throws Exception {
        insertOneSidedPrescription();
        // The test stores the switch in sys_param for tenant 0, with value '1' meaning on.
        jdbc.update("insert into sys_param (tenant_id, name, value) values (0, 'send_single_prescription', '1')");

        rest.getForObject("/test/tt/mail", String.class);

        MimeMessage[] mails = MAIL.getReceivedMessages();
        assertEquals(1, mails.length);
        assertEquals("sdk@localhost", mails[0].getFrom()[0].toString());
        assertEquals("pharmacy@localhost", mails[0].getAllRecipients()[0].toString());
        // The multipart message holds a related multipart first, and that part's first body is the
        // HTML text.
        MimeMultipart related = (MimeMultipart) ((MimeMultipart) mails[0].getContent()).getBodyPart(0).getContent();
        String body = (String) related.getBodyPart(0).getContent();
        // Every expected cell comes from OUT9, whose prescription CF404 has no
        // outpatient_prescription row; its time is expected in ISO form with zero seconds dropped,
        // as LocalDateTime.toString gives, and both the pharmacy id and its drug_pharmacy name
        // must appear.
        for (String cell : List.of("2026-12-01T08:30", "窗口发药", "OUT9", "CF404", "PH1", "西药房")) {
            assertTrue(body.contains(cell), cell);
        }
        assertTrue(!body.contains("CF1"), "a prescription with its outpatient prescription is no row");
    }

    @Test
    void noMailWhenSwitchedOffUnsetOrNothingIsOneSided() throws Exception {
        // Case one: the switch is on, but no outbound prescription exists yet.
        jdbc.update("insert into sys_param (tenant_id, name, value) values (0, 'send_single_prescription', '1')");
        rest.getForObject("/test/tt/mail", String.class);

        // Case two: a one-sided prescription exists, but the switch reads '0'.
        insertOneSidedPrescription();
        jdbc.update("update sys_param set value = '0'");
        rest.getForObject("/test/tt/mail", String.class);

        // Case three: no sys_param row at all, so the switch is unset.
        jdbc.update("delete from sys_param");
        rest.getForObject("/test/tt/mail", String.class);

        assertEquals(0, MAIL.getReceivedMessages().length);
    }

    /**
     * CF1 is both an outpatient and an outbound prescription while CF404 is outbound only, as
     * OUT9, so OUT9 is the one one-sided row; the inserts list no columns and follow each table's
     * column order.
     */
    private void insertOneSidedPrescription() {
        jdbc.update("insert into drug_pharmacy values ('PH1', '西药房')");
        jdbc.update("insert into outpatient_prescription values ('CF1', 'S1')");
        jdbc.update("insert into drug_outbound_prescription values ('OUT1', '2026-12-01 08:00:00', '窗口发药', 'CF1', 'PH1'),"
                + " ('OUT9', '2026-12-01 08:30:00', '窗口发药', 'CF404', 'PH1')");
    }

    @Test
    void pageListsReadTheirOwnDatabase() {
        // One row per database, so each endpoint is shown to read only its own.
        jdbc.update("insert into test_entity values (1, 'in sdk')");
        jdbc.update("insert into sdk2.test_entity values (2, 'in sdk2')");

        assertEquals("[1 in sdk]", rows("/test/pageList"));
        assertEquals("[2 in sdk2]", rows("/test/pageListMysql2"));
    }

    @Test
    void saveTestInsertsThenUpdatesAndListFilters() {
        // The first save of id 1 inserts and answers data true.
        assertTrue(post("/test/saveTest", "{\"id\":1,\"name\":\"a\"}").getBooleanValue("data"));
        post("/test/saveTest", "{\"id\":2,\"name\":\"b\"}");
        // Saving id 1 again replaces name a with c; the listings below show no second row for id
        // 1.
        post("/test/saveTest", "{\"id\":1,\"name\":\"c\"}");

        assertEquals("[1 c]", rows("/test/list?name=c"));
        assertEquals("[]", rows("/test/list?name=a"));
        assertEquals("[2 b]", rows("/test/list?id=2"));
        assertEquals("[1 c, 2 b]", rows("/test/list"));
    }

    /** The id and name of each TestEntity row of the answer. */
    private String rows(String path) {
        // Sorting makes the result independent of row order, e.g. rows 2 b then 1 c give [1 c, 2
        // b].
        return get(path).getJSONArray("data").toJavaList(TestEntity.class).stream()
                .map(row -> row.getId() + " " + row.getName()).sorted().toList().toString();
    }

    @Test
    void listFeignAsksSysServiceWithTheCallersTenant() throws Exception {
        // The canned sys-service answer flows back, so data.drugsName in the endpoint's answer
        // comes from it.
        reply("{\"code\":200,\"data\":{\"id\":\"D1\",\"drugsName\":\"阿莫西林胶囊\"}}");

        // The tenantId header 5 sent to this endpoint must reach the remote call unchanged.
        JSONObject answer = post("/test/listFeign", "{\"id\":\"D1\"}", "tenantId", "5");

        RecordedRequest request = taken();
        assertEquals("/sys-service/drug/drugIdDetails", request.getPath());
        assertEquals("5", request.getHeader("tenantId"));
        assertEquals("D1", JSON.parseObject(request.getBody().readUtf8()).getString("id"));
        assertEquals("阿莫西林胶囊", answer.getJSONObject("data").getString("drugsName"));
    }

    @Test
    @ExtendWith(OutputCaptureExtension.class)
    void mainLogsSixSortedRedBallsAndOneBlueBall(CapturedOutput output) {
        // main is static and called directly; CapturedOutput collects what it logs.
        TestController.main(new String[0]);

        // Reads the list after redBalls:, e.g. redBalls:[3, 7, 12, 20, 28, 33] gives six ints.
        Matcher red = Pattern.compile("redBalls:\\[(.*)]").matcher(output);
        Matcher blue = Pattern.compile("blueBall:(\\d+)").matcher(output);
        assertTrue(red.find() && blue.find(), output.getAll());
        int[] balls = Arrays.stream(red.group(1).split(", ")).mapToInt(Integer::parseInt).toArray();
        assertEquals(6, balls.length);
        for (int i = 0; i < 6; i++) {
            // Each number lies in 1 to 33 and is strictly above the one before, which proves
            // sorted order without repeats.
            assertTrue(balls[i] >= 1 && balls[i] <= 33 && (i == 0 || balls[i] > balls[i - 1]), red.group(1));
        }
        int blueBall = Integer.parseInt(blue.group(1));
        assertTrue(blueBall >= 1 && blueBall <= 16);
    }
}
