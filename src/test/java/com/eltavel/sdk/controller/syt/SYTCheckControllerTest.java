/*
 * Drives the trace-code check endpoint and the warning-log endpoint through HTTP posts. The
 * trace-code platform is answered by replies queued with reply() or platformFinds(), and the
 * requests it received are read back with taken() and REMOTE.takeRequest. drugs() resets the
 * parameter, drug and warning-log tables before each test, so every case starts with the same
 * three drugs and with the check switch unset. A platform request that no assertion takes stays
 * recorded until a later taken() drains it.
 */
package com.eltavel.sdk.controller.syt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.eltavel.sdk.ServiceTest;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SYTCheckControllerTest extends ServiceTest {

    private static final String AMOXICILLIN = "{\"prod_id\":\"P1\",\"physic_name\":\"阿莫西林胶囊\",\"prepn_spec\":\"0.25g\",\"pkg_spec\":\"24粒\","
            + "\"produce_info_list\":[{\"codes\":[{\"code\":\"8101\"},{\"code\":\"8102\"}]},{\"codes\":[{\"code\":\"8103\"}]}]}";
    private static final String IBUPROFEN = "{\"prod_id\":\"P2\",\"physic_name\":\"布洛芬\",\"prepn_spec\":\"0.3g\",\"pkg_spec\":\"20粒\"}";

    @BeforeEach
    void drugs() {
        jdbc.update("delete from sys_param");
        jdbc.update("delete from sys_drug");
        jdbc.update("delete from sys_drug_give_warning_log");
        // D2 stores the same trace name as D1, the P1 fields joined as
        // prod_id-physic_name-prepn_spec*pkg_spec. A P1 entry therefore matches both drugs and a
        // P2 entry matches neither. D3's '1' is the import type that the first test expects to be
        // skipped.
        jdbc.update("insert into sys_drug values ('D1', 1, '阿莫西林', '0', 'P1-阿莫西林胶囊-0.25g*24粒'),"
                + " ('D2', 1, '布洛芬', '0', 'P1-阿莫西林胶囊-0.25g*24粒'), ('D3', 1, '自备药', '1', 'X')");
    }

    /**
     * Queues one platform success reply (msg_code 0) whose code_info array holds the given product
     * JSON. With no arguments the array is empty, which is the not-found case of the second test.
     */
    private static void platformFinds(String... codeInfos) {
        reply("{\"msg_code\":\"0\",\"result\":{\"code_info\":[" + String.join(",", codeInfos) + "]}}");
    }

    @Test
    void sendAnswersTheMismatchedCodeInfosOfEachDrug() throws Exception {
        platformFinds(AMOXICILLIN, IBUPROFEN);

        // The spaced code " 81 01 " must reach the platform as 8101, and only D2 is looked up,
        // because D3 has import type 1 and D1's value is false.
        JSONObject answer = post("/syt/check/send", "{\"D2\":\" 81 01 \",\"D3\":\"9999\",\"D1\":false}", "tenantId", "1");

        assertEquals("8101", JSON.parseObject(taken().getBody().readUtf8()).getString("code"));
        assertNull(REMOTE.takeRequest(200, TimeUnit.MILLISECONDS), "importType 1 and false are not looked up");
        JSONArray mismatches = answer.getJSONObject("data").getJSONArray("D2");
        assertEquals(1, mismatches.size());
        assertEquals("P2", mismatches.getJSONObject(0).getString("prod_id"));
        assertEquals("布洛芬", mismatches.getJSONObject(0).getString("drugsName"));
        // IBUPROFEN has no produce_info_list, so its code list is empty.
        assertEquals("[]", mismatches.getJSONObject(0).getString("codeList"));

        platformFinds(AMOXICILLIN);
        // Both drugs share P1's trace name, so a reply holding only P1 gives no mismatch and an
        // empty data object.
        assertEquals("{}", post("/syt/check/send", "{\"D1\":\"8101\"}", "tenantId", "1").getString("data"));

        jdbc.update("update sys_drug set syt_drug_name = 'other' where id = 'D1'");
        platformFinds(AMOXICILLIN);
        // Once D1's stored name no longer matches P1, the mismatch lists the codes of every
        // produce_info_list entry, flattened in order: 8101, 8102 from the first entry, then 8103.
        assertEquals("[\"8101\",\"8102\",\"8103\"]", post("/syt/check/send", "{\"D1\":\"8101\"}", "tenantId", "1")
                .getJSONObject("data").getJSONArray("D1").getJSONObject(0).getString("codeList"));
    }

    @Test
    void sendErrorsAndTheSwitch() throws Exception {
        assertEquals("药品ID：D9药品未找到或被停用", post("/syt/check/send", "{\"D9\":\"8101\"}", "tenantId", "1").getString("message"));
        // D1 belongs to tenant 1, so under tenant 2 it is reported exactly like the unknown D9.
        assertEquals("药品ID：D1药品未找到或被停用", post("/syt/check/send", "{\"D1\":\"8101\"}", "tenantId", "2").getString("message"));

        reply("{\"msg_code\":\"1\",\"msg_info\":\"追溯码不存在\"}");
        // A platform failure reply gives the drug name joined to msg_info with "；".
        assertEquals("阿莫西林；追溯码不存在", post("/syt/check/send", "{\"D1\":\"8101\"}", "tenantId", "1").getString("message"));

        platformFinds();
        assertEquals("阿莫西林:D1未查询到追溯码信息", post("/syt/check/send", "{\"D1\":\"8101\"}", "tenantId", "1").getString("message"));

        jdbc.update("insert into sys_param (tenant_id, name, value) values (1, 'drug_code_check', '0')");
        assertEquals("{}", post("/syt/check/send", "{\"D9\":\"8101\"}", "tenantId", "1").getString("data"));
        // These two calls take the platform requests made by the two lookups above, so the next
        // assertion sees only what the switched-off call sent.
        taken();
        taken();
        assertNull(REMOTE.takeRequest(200, TimeUnit.MILLISECONDS), "switched off, nothing is looked up");
    }

    @Test
    void warningLogIsStoredAsTheCallingUser() {
        post("/syt/check/give/warning/log", "{\"drugId\":\"D1\",\"drugsName\":\"阿莫西林\",\"code\":\"8101\",\"createId\":7}", "userId", "42");

        // The body's createId 7 is replaced by the userId header 42.
        assertEquals("D1 8101 42", jdbc.queryForObject(
                "select concat_ws(' ', drug_id, code, create_id) from sys_drug_give_warning_log", String.class));
    }
}
