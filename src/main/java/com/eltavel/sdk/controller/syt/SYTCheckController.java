/*
 * Checks scanned drug traceability codes against each drug's stored product description, and
 * records give-out warnings. The /send endpoint takes a JSON object whose keys are drug ids and
 * whose values are scanned code strings. For each drug it loads the drug row, queries the code
 * through SYTSystemService, and composes a product string from every returned code item. Items
 * whose string differs from the drug's sytDrugName are grouped by drug id. A second pass then
 * attaches to each of those items the flat list of its codes. The endpoint does nothing when the
 * drug_code_check parameter for the tenant is "0".
 */
package com.eltavel.sdk.controller.syt;

import com.alibaba.fastjson.JSONObject;
import com.eltavel.sdk.entity.SysDrugGiveWarningLogEntity;
import com.eltavel.sdk.entity.request.SysDrugEntity;
import com.eltavel.sdk.entity.syt.SytDto;
import com.eltavel.sdk.feign.sys.SysServiceFeign;
import com.eltavel.sdk.mapper.SysDrugGiveWarningLogMapper;
import com.eltavel.sdk.mapper.SysDrugMapper;
import com.eltavel.sdk.mapper.sys.SysParamMapper;
import com.eltavel.sdk.service.SYTSystemService;
import com.eltavel.sdk.util.CommonRequest;
import com.eltavel.sdk.util.ExceptionUtils;
import com.eltavel.sdk.util.JsonUtils;
import com.eltavel.sdk.util.ResponseData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/syt/check")
public class SYTCheckController {
    /**
     * Passed into every ExceptionUtils.createException call so that check failures are logged
     * under this controller.
     */
    private static final Logger log = LoggerFactory.getLogger(SYTCheckController.class);
    @Autowired
    public SysServiceFeign sysServiceFeign;
    @Autowired
    private CommonRequest commonRequest;
    @Autowired
    private SYTSystemService sytSystemService;
    @Autowired
    private SysDrugMapper sysDrugMapper;
    @Autowired
    private SysParamMapper sysParamMapper;
    @Autowired
    private SysDrugGiveWarningLogMapper sysDrugGiveWarningLogMapper;

    /**
     * Returns a map from drug id to the code items that did not match that drug. Each item also
     * carries drugsName and codeList. A drug with no mismatching item is left out of the map.
     */
    @RequestMapping("/send")
    public ResponseData check(@RequestBody JSONObject json) {
        // The switch is read with getTenant(), while drug rows below are looked up with
        // getTenant2().
        String value = sysParamMapper.selectByNameReturnValue("drug_code_check", commonRequest.getTenant());
        // Only the exact string "0" turns the check off, and then the response data is an empty
        // JSON object rather than a map. A null or any other value runs the check.
        if ("0".equals(value)) {
            return ResponseData.success().data(new JSONObject());
        }
        //处理数据
        //Key是药品id，且importType不为1的,value是与该药品名称不符的码信息(在上游数据的格式)
        HashMap<String, List<JSONObject>> jsonMap = new HashMap<>(5);
        for (Map.Entry<String, Object> entry : json.entrySet()) {
            // String.valueOf turns both Boolean false and the text "false" into "false", so either
            // skips the entry. A null value becomes "null" and is still checked.
            if ("false".equals(String.valueOf(entry.getValue()))) {
                continue;
            }
            // The raw request key is used as the drug id.
            SysDrugEntity drugEntity = sysDrugMapper.select(entry.getKey(),commonRequest.getTenant2());
            ExceptionUtils.createException(log, Objects.isNull(drugEntity), "药品ID：" + entry.getKey() + "药品未找到或被停用");
            // Drugs with importType "1" are never checked against the traceability service.
            if ("1".equals(drugEntity.getImportType())) {
                continue;
            }
            // replaceAll removes every plain space, including inner ones, so " 81 23 " becomes
            // "8123". trim then only strips the remaining leading or trailing control characters.
            SytDto sytDto = new SytDto(String.valueOf(entry.getValue()).replaceAll(" ", "").trim());
            JSONObject jsonObject = sytSystemService.inScanCodeInfo(sytDto);
          // The service reply counts as success only when msg_code is "0". The message pairs the
          // drug name with the service's msg_info.
          ExceptionUtils.createException(log, !"0".equals(String.valueOf(jsonObject.get("msg_code"))),
             drugEntity.getDrugsName() + "；" + jsonObject.get("msg_info"));
            // Reads the code list from result.code_info in the service reply.
            JsonUtils codeInfo = JsonUtils.create(jsonObject).getObjectValue("result").getObjectValue("code_info");
            JsonUtils arrayValue = codeInfo.getArrayValue();
            // The condition is true when code_info holds no items. The message names both the drug
            // and its id.
            ExceptionUtils.createException(log, CollectionUtils.isEmpty(arrayValue.getList()),
              drugEntity.getDrugsName() +":"+entry.getKey() + "未查询到追溯码信息");
            List<JSONObject> mismatches = new ArrayList<>();
            for (JSONObject codeInfoItem : arrayValue.getList()) {
                //sytDrugName的格式为  prod_id-physic_name-prepn_spec*pkg_spec
                String prodId = String.valueOf(codeInfoItem.get("prod_id"));
                String physicName = String.valueOf(codeInfoItem.get("physic_name"));
                String prepnSpec = String.valueOf(codeInfoItem.get("prepn_spec"));
                String pkgSpec = String.valueOf(codeInfoItem.get("pkg_spec"));
                // For example, prod_id P1, physic_name A, prepn_spec 10mg and pkg_spec 24 give
                // "P1-A-10mg*24". A missing field shows up as the text "null".
                String sytDrugName = prodId + "-" + physicName + "-" + prepnSpec + "*" + pkgSpec;
                //判断一码串多品,那就是可能会有多个码信息
                if (null != drugEntity.getSytDrugName() && !sytDrugName.equals(drugEntity.getSytDrugName())) {
                    codeInfoItem.put("drugsName", drugEntity.getDrugsName());
                    mismatches.add(codeInfoItem);
                }
            }
            // The map is keyed by the drug row's id, not by the request key.
            if(!mismatches.isEmpty()){
                jsonMap.put(drugEntity.getId(),mismatches);
            }
        }

        // Changes the same JSONObject instances held in jsonMap, so the added codeList reaches the
        // response.
        for (Map.Entry<String, List<JSONObject>> entry : jsonMap.entrySet()) {
            for (JSONObject valueItem : entry.getValue()) {
                ArrayList<Object> codeList = new ArrayList<>();
                // Walks produce_info_list[].codes[].code and flattens every code into one list,
                // keeping its order.
                List<JSONObject> produceInfoList = JsonUtils.create(valueItem).getObjectValue("produce_info_list").getArrayValue().getList();
                for (JSONObject produceInfo : produceInfoList) {
                    List<JSONObject> codes = JsonUtils.create(produceInfo).getObjectValue("codes").getArrayValue().getList();
                    for (JSONObject code : codes) {
                         codeList.add(String.valueOf(code.get("code")));
                    }
                }
                valueItem.put("codeList", codeList);
            }
        }
        // The map may be empty when every drug matched, was skipped, or had importType "1".
        return ResponseData.success(jsonMap);
    }

    /**
     * Stores one warning log row as sent by the client.
     */
    @RequestMapping("/give/warning/log")
    public ResponseData log(@RequestBody SysDrugGiveWarningLogEntity entity) {
        // createId is always overwritten with the user from the request context, so any creator id
        // sent by the client is ignored.
        entity.setCreateId(commonRequest.getUserId());
        sysDrugGiveWarningLogMapper.insert(entity);
        // The response carries an empty list, and nothing from the insert result is returned.
        return ResponseData.success(new ArrayList());
    }
}
