/*
 * Implements TestService on MyBatis-Plus ServiceImpl, so both baseMapper and the injected
 * testMapper are typed TestMapper. reUploadData chains two mapper queries: the settlement ids
 * yield strings that become keys for the log query. Each returned JSON log is then parsed into a
 * MedicalSaleReturnRequest and sent through the goodsSale Feign call. sendSinglePrescription reads
 * rows from a mapper query. Only when the system parameter send_single_prescription equals "1"
 * does it mail those rows as an HTML table from the configured sender address.
 */
package com.eltavel.sdk.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.eltavel.sdk.entity.OutPrescriptionEntity;
import com.eltavel.sdk.entity.TestEntity;
import com.eltavel.sdk.entity.hs.MedicalSaleReturnRequest;
import com.eltavel.sdk.feign.sys.HsServiceFeign;
import com.eltavel.sdk.mapper.TestMapper;
import com.eltavel.sdk.mapper.sys.SysParamMapper;
import com.eltavel.sdk.service.TestService;
import com.eltavel.sdk.util.CommonRequest;
import com.eltavel.sdk.util.ResponseData;
import com.eltavel.sdk.util.SendMailUtils;

import java.util.List;

import lombok.RequiredArgsConstructor;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class TestServiceImpl extends ServiceImpl<TestMapper, TestEntity> implements TestService {

    /**
     * Final, so Lombok's generated constructor sets it; the other fields are field-injected after
     * construction.
     */
    private final TestMapper testMapper;
    @Autowired
    private SendMailUtils sendMailUtils;
    /**
     * Sender address for the alert mail, read from the spring.mail.username property.
     */
    @Value("${spring.mail.username}")
    private String from;
    @Autowired
    private SysParamMapper sysParamMapper;
    @Autowired
    private CommonRequest commonRequest;
    @Autowired
    private HsServiceFeign hsServiceFeign;

    /**
     * 根据结算id列表查出处方的上传日志，重新上报至hs
     *
     * @param list 结算id列表
     */
    @Override
    public void reUploadData(List<String> list) {
        // The strings returned here are the input to the log lookup below, so the two queries must
        // run in this order.
        List<String> prescriptions = testMapper.getDataBySetlId(list);
        List<String> logList = testMapper.getHsUploadLogByPreNo(prescriptions);
        // Logs are re-sent one at a time; a parse or Feign exception leaves the loop, so logs
        // after it in the list are not sent.
        for (String json : logList) {
            //converter json
            MedicalSaleReturnRequest medicalSaleReturnRequest = JSONObject.parseObject(json, MedicalSaleReturnRequest.class);
            //上报销售
            ResponseData responseData = hsServiceFeign.goodsSale(medicalSaleReturnRequest);
            // The response is only printed to standard output; nothing here inspects it or
            // retries.
            System.out.println(responseData);
        }
    }

    @Override
    public List<TestEntity> getList(TestEntity data) {
        // Delegates to the inherited baseMapper rather than the injected testMapper field, both of
        // type TestMapper.
        return baseMapper.getList(data);
    }

    @Override
    public void sendSinglePrescription() {
        // The query runs before the switch is read, so it executes even when the alert is turned
        // off.
        List<OutPrescriptionEntity> list = testMapper.sendSinglePrescription();
        // No rows means nothing to report, so neither the parameter lookup nor the mail happens.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        String value = sysParamMapper.selectByNameReturnValue("send_single_prescription", 0);
        // "0" disables the alert, and "1" sends it; any other value, including null, falls past
        // both checks and sends nothing.
        if ("0".equals(value)) {
            return;
        }
        if ("1".equals(value)) {
            SendMailUtils.EmailEntity entity = new SendMailUtils.EmailEntity();
            entity.setFrom(from);
            entity.setSubject("这是标题");
            StringBuilder builder = new StringBuilder();
            // The heading and header row are written once, and the loop below adds one row per
            // prescription in the same six-column order.
            builder.append("<h1 style='text-align:center;color:red;'>出现单边处方出库单，请尽快处理</h1>");
            builder.append("<table style='border-collapse: collapse;margin: 0 auto;text-align: center;'>");
            builder.append("<tr style='border: 1px solid #cad9ea;color: #666;height: 30px;\n'>\n" +
                    "  <th style='border: 1px solid #cad9ea;color: #666;height: 30px;\n'>创建时间</th>\n" +
                    "  <th style='border: 1px solid #cad9ea;color: #666;height: 30px;\n'>发药方式</th>\n" +
                    "  <th style='border: 1px solid #cad9ea;color: #666;height: 30px;\n'>出库处方</th>\n" +
                    "  <th style='border: 1px solid #cad9ea;color: #666;height: 30px;\n'>门诊处方</th>\n" +
                    "  <th style='border: 1px solid #cad9ea;color: #666;height: 30px;\n'>药房id</th>\n" +
                    "  <th style='border: 1px solid #cad9ea;color: #666;height: 30px;\n'>药房名称</th>\n" +
                    "</tr>");
            for (OutPrescriptionEntity prescription : list) {
                // Field values are concatenated into the cells as they are, so a null field shows
                // up as the text null.
                builder.append("<tr>\n" +
                        "  <td style='border: 1px solid #cad9ea;color: #666;height: 30px;\n'>" + prescription.getCreateTime() + "</td>\n" +
                        "  <td style='border: 1px solid #cad9ea;color: #666;height: 30px;\n'>" + prescription.getOutboundMethod() + "</td>\n" +
                        "  <td style='border: 1px solid #cad9ea;color: #666;height: 30px;\n'>" + prescription.getPrescriptionId() + "</td>\n" +
                        "  <td style='border: 1px solid #cad9ea;color: #666;height: 30px;\n'>" + prescription.getPrescriptionNo() + "</td>\n" +
                        "  <td style='border: 1px solid #cad9ea;color: #666;height: 30px;\n'>" + prescription.getOutboundWarehouse() + "</td>\n" +
                        "  <td style='border: 1px solid #cad9ea;color: #666;height: 30px;\n'>" + prescription.getName() + "</td>\n" +
                        "</tr>");
            }
            builder.append("</table>");
            entity.setText(builder.toString());
            // Sent only after the table is closed and set as the body; each call mails again as
            // long as the query still returns rows.
            sendMailUtils.sendHtmlEmail(entity);
        }
    }
}
