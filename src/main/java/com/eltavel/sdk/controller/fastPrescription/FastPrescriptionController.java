/*
 * Proxies quick-prescription operations to two remote services over Feign: OutpatientServiceFeign
 * for registration, diagnoses, prescription lookup and upload, and SysServiceFeign for doctor
 * lookup and import, custom drug maintenance and dictionary queries. After registration succeeds,
 * a medical record is created for the outpatient number it returns, and addDiags requires a
 * non-blank value in that same field. Every handler except the prescription lookup turns a thrown
 * exception into ResponseData.error. The registration, diagnosis and push handlers also log their
 * input and output, and they fall back to the full stack trace when the exception has no message.
 */
package com.eltavel.sdk.controller.fastPrescription;

import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.eltavel.sdk.entity.admission.AdmissionPatientVo;
import com.eltavel.sdk.entity.admission.QuickTreatementDto;
import com.eltavel.sdk.entity.diagnostic.OutpatientInfomationDto;
import com.eltavel.sdk.entity.diagnostic.UpdateOutpatientMedicalRecords;
import com.eltavel.sdk.entity.drug.SysDictValueDTO;
import com.eltavel.sdk.entity.drug.SysDictValueVo;
import com.eltavel.sdk.entity.fastPrescription.HsPrescriptionUploadDto;
import com.eltavel.sdk.entity.request.SysDrugEntity;
import com.eltavel.sdk.entity.selfHelp.dto.SysDrugDto;
import com.eltavel.sdk.entity.system.SysDoctorImportExcel;
import com.eltavel.sdk.feign.sys.OutpatientServiceFeign;
import com.eltavel.sdk.feign.sys.SysServiceFeign;
import com.eltavel.sdk.util.ResponseData;

import io.swagger.annotations.ApiOperation;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.jsoup.internal.StringUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/fastPrescription")
public class FastPrescriptionController {

    private static final Logger log = LoggerFactory.getLogger(FastPrescriptionController.class);

    /**
     * Field-injected Feign clients: the outpatient one serves registration, diagnoses and
     * prescriptions, and the system one serves doctors, drugs and dictionaries.
     */
    @Autowired
    OutpatientServiceFeign outpatientServiceFeign;

    @Autowired
    SysServiceFeign sysServiceFeign;



    @ApiOperation("根据处方号查询处方信息")
    @GetMapping("/queryPrescriptionsByJSKFNo")
    public ResponseData queryPrescriptionsByJSKFNo( String prescriptionNo)
    {
        // There is no try block here, so a Feign failure propagates to Spring's error handling
        // instead of becoming ResponseData.error.
        return outpatientServiceFeign.queryPrescriptionsByJSKFNo(prescriptionNo);
    }



    @ApiOperation("极速开方门诊挂号（免费号）")
    @PostMapping("/register")
    public ResponseData quickTreatement(@RequestBody QuickTreatementDto quickTreatementDto)
    {
        // URLEncoder.encode with a charset name declares the checked UnsupportedEncodingException,
        // which this try also covers. The label is percent-encoded as UTF-8 before it is passed.
        // The two 1 arguments and this label recur in the other outpatient and drug calls.
        try {
            log.info("极速开方门诊挂号,入参: {}",JSON.toJSONString(quickTreatementDto));
            ResponseData responseData = outpatientServiceFeign.quickTreatement(quickTreatementDto,1,1, URLEncoder.encode("极速开方", StandardCharsets.UTF_8.toString()));
            log.info("极速开方门诊挂号,出参: {}",JSON.toJSONString(responseData.getData()));
            // A failed registration response is returned unchanged; the medical record is created
            // only on success.
            if (responseData.isSuccess()){
                // getData() is an untyped object, so it is serialised to JSON and parsed back to
                // read it as AdmissionPatientVo.
                AdmissionPatientVo admissionPatientVo = JSON.parseObject(JSON.toJSONString(responseData.getData()), AdmissionPatientVo.class);
                OutpatientInfomationDto outpatientInfomationDto = new OutpatientInfomationDto();
                outpatientInfomationDto.setOutpatientNo(admissionPatientVo.getOutpatientNo());
                ResponseData queryRes = outpatientServiceFeign.addOutMedicalRecord(outpatientInfomationDto,1,1, URLEncoder.encode("极速开方", StandardCharsets.UTF_8.toString()));
                // If creating the record fails, the thrown message becomes the error response,
                // even though the registration step already reported success.
                if (!queryRes.isSuccess()) {
                    throw new RuntimeException("新增病程失败！");
                }
            }
            return responseData;
        }catch (Exception e) {
            // When the message is blank, as with an exception thrown with no text, the whole stack
            // trace is printed into a StringWriter, then logged and returned as the error text;
            // otherwise only the message is used.
            String stackTrace = "";
            if (StringUtil.isBlank(e.getMessage())) {
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                e.printStackTrace(pw);
                stackTrace = sw.toString();
            } else {
                stackTrace = e.getMessage();
            }
            log.error("极速开方门诊挂号错误:{}",stackTrace);
            return ResponseData.error(stackTrace);
        }
    }

    @ApiOperation("极速开方添加诊断")
    @PostMapping("/addDiags")
    public ResponseData addDiags(@RequestBody UpdateOutpatientMedicalRecords dto)
    {
        try {
            log.info("极速开方添加诊断,入参: {}",JSON.toJSONString(dto));
            // Validation throws inside the try, so a missing outpatient number or an empty
            // diagnosis list comes back as ResponseData.error with that message, and no remote
            // call is made.
            if ( dto == null || StrUtil.isBlank(dto.getOutpatientNo())) {
                throw new RuntimeException("门诊号不能为空！");
            }
            if (dto.getDiagnosis() == null || dto.getDiagnosis().isEmpty()) {
                throw new RuntimeException("诊断列表不能为空！");
            }
            ResponseData responseData = outpatientServiceFeign.addDiags(dto,1,1, URLEncoder.encode("极速开方", StandardCharsets.UTF_8.toString()));
            log.info("极速开方添加诊断,出参: {}",JSON.toJSONString(responseData));
            return responseData;
        }catch (Exception e) {
            String stackTrace = "";
            if (StringUtil.isBlank(e.getMessage())) {
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                e.printStackTrace(pw);
                stackTrace = sw.toString();
            } else {
                stackTrace = e.getMessage();
            }
            log.error("极速开方添加诊断错误:{}",stackTrace);
            return ResponseData.error(stackTrace);
        }
    }

    @ApiOperation("极速开方推送")
    @PostMapping("/push")
    public ResponseData fastPrescription(@RequestBody HsPrescriptionUploadDto dto)
    {
        try {
            log.info("极速开方推送,入参: {}",JSON.toJSONString(dto));
            // Besides the encoded label, this call passes a further fixed string argument, as do
            // saveUpdateByCustom and delDrugCustom.
            ResponseData responseData = outpatientServiceFeign.uploadChk(dto,1,1, URLEncoder.encode("极速开方", StandardCharsets.UTF_8.toString()),"99999");
            log.info("极速开方推送,出参: {}",JSON.toJSONString(responseData));
            return responseData;
        }catch (Exception e) {
            String stackTrace = "";
            if (StringUtil.isBlank(e.getMessage())) {
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                e.printStackTrace(pw);
                stackTrace = sw.toString();
            } else {
                stackTrace = e.getMessage();
            }
            log.error("极速开方推送错误:{}",stackTrace);
            return ResponseData.error(stackTrace);
        }
    }


    /******************************************
     *   极速开方基础维护
     *******************************************/

    /**
     * 根據醫生手機號 查詢對應信息
     * @param phone
     * @return
     */
    @GetMapping(value = "/querySysDoctorInfo")
    public ResponseData querySysDoctorInfo(@RequestParam("phone")String phone) {
        try{
            return sysServiceFeign.querySysDoctorInfo(phone);
        }catch (Exception e) {
            // Unlike the handlers above, only e.getMessage() is returned, which can be null for
            // exceptions without a message.
            return ResponseData.error(e.getMessage());
        }
    }


    /**
     * 極速開方醫生 Excel 導入
     * @param file
     * @return
     */
    @PostMapping(value = "/importByJSFKDoctorExcel")
    public ResponseData importByJSFKDoctorExcel(@RequestPart(value = "file") MultipartFile file) {
        try{
            // The multipart file is forwarded without being read here.
            return sysServiceFeign.importByJSFKDoctorExcel(file);
        }catch (Exception e) {
            return ResponseData.error(e.getMessage());
        }
    }

    @ApiOperation(value = "极速开方医生快速导入单个", httpMethod = "POST", notes = "极速开方医生快速导入单个")
    @PostMapping(value = "/importByJSFKDoctorByOne")
    public ResponseData importByJSFKDoctorByOne(@RequestBody SysDoctorImportExcel dto) {
        try{
            // Single-doctor counterpart of the Excel import: one SysDoctorImportExcel row is sent
            // in the body instead of a file.
            return sysServiceFeign.importByJSFKDoctorByOne(dto);
        }catch (Exception e) {
            return ResponseData.error(e.getMessage());
        }
    }


    /**
     * 新增或修改极速开方药品
     * @param sysDrugEntity
     * @return
     */
    @PostMapping("/saveUpdateByCustom")
    @ApiOperation("新增或修改极速开方药品")
    public ResponseData saveUpdateByCustom(@RequestBody SysDrugEntity sysDrugEntity)
    {
        try{
            return sysServiceFeign.saveUpdateByCustom(sysDrugEntity, 1 ,1 , URLEncoder.encode("极速开方", StandardCharsets.UTF_8.toString()),"99999");
        }catch (Exception e) {
            return ResponseData.error(e.getMessage());
        }
    }

    /**
     * 删除极速开方药品
     * @param sysDrugEntity
     * @return
     */
    @PostMapping("/delDrugCustom")
    @ApiOperation("删除极速开方药品")
    public ResponseData delDrugCustom(@RequestBody SysDrugEntity sysDrugEntity)
    {
        try{
            // Deletion takes the same SysDrugEntity shape and the same extra arguments as
            // saveUpdateByCustom.
            return sysServiceFeign.delDrugCustom(sysDrugEntity,1,1, URLEncoder.encode("极速开方", StandardCharsets.UTF_8.toString()),"99999");
        }catch (Exception e) {
            return ResponseData.error(e.getMessage());
        }
    }

    /**
     * 分页查询极速开方 药品列表
     * @param dto
     * @return
     */
    @GetMapping("/pageListByCustom")
    @ApiOperation("分页查询极速开方药品列表")
    public ResponseData pageListByCustom(SysDrugDto dto){
        try{
            // The dto is bound from query parameters, since there is no @RequestBody, and is
            // passed with a fixed second argument of 1.
            return sysServiceFeign.pageListByCustom(dto,1);
        }catch (Exception e){
            return ResponseData.error(e.getMessage());
        }
    }


    /**
     * 分页查询his字典项
     */
    @PostMapping("/sysDict/value/select")
    @ApiOperation("分页查询his字典项")
    ResponseData<Page<SysDictValueVo>> sysDictValueById(@RequestBody SysDictValueDTO sysDictValueDTO){
        try{
            // If either paging field is null, both are overwritten, so a request with current 3
            // and no size is sent as current 1 and size -1.
            if(ObjectUtil.isNull(sysDictValueDTO.getCurrent())||ObjectUtil.isNull(sysDictValueDTO.getSize())){
                sysDictValueDTO.setCurrent(1);
                sysDictValueDTO.setSize(-1);
            }
            return sysServiceFeign.sysDictValueById(sysDictValueDTO,1);
        }catch (Exception e){
            return ResponseData.error(e.getMessage());
        }
    }







}
