/*
 * Declares the HTTP client calls this program makes to sys-service. They cover drug, pharmacy and
 * storage lookups, departments and doctors, dictionary values, self-service kiosk queries,
 * internet-hospital data, upload logs, doctor import, and custom drug maintenance. POST calls send
 * a DTO as a JSON body. GET calls flatten a DTO into query parameters with @SpringQueryMap. Many
 * calls pass the tenant as a tenantId header taken from an Integer argument, and the rest send no
 * such header. Most replies are untyped ResponseData, so callers must read the payload themselves.
 */
package com.eltavel.sdk.feign.sys;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.eltavel.sdk.entity.HsUploadLogDto;
import com.eltavel.sdk.entity.appoint.SysDepartmentVo;
import com.eltavel.sdk.entity.appoint.SysDeptDto;
import com.eltavel.sdk.entity.appoint.SysDoctorIdVo;
import com.eltavel.sdk.entity.department.SysDepartmentDTO;
import com.eltavel.sdk.entity.doctor.SysDoctorDto;
import com.eltavel.sdk.entity.drug.DrugPharmacySimpleDto;
import com.eltavel.sdk.entity.drug.DrugPharmacyStorageDto;
import com.eltavel.sdk.entity.drug.SysDictValueDTO;
import com.eltavel.sdk.entity.drug.SysDictValueVo;
import com.eltavel.sdk.entity.drug.SysDrugPharmacySimpleDto;
import com.eltavel.sdk.entity.drug.SysDrugPharmacyStorageVo;
import com.eltavel.sdk.entity.drug.SysEasyEntity;
import com.eltavel.sdk.entity.netHospital.dto.DoctorDTO;
import com.eltavel.sdk.entity.netHospital.dto.DoctorOnlineDto;
import com.eltavel.sdk.entity.netHospital.dto.HealthPopDTO;
import com.eltavel.sdk.entity.netHospital.dto.HospitalDTO;
import com.eltavel.sdk.entity.netHospital.dto.RatingDTO;
import com.eltavel.sdk.entity.netHospital.dto.SysDrugStatisticsEntity;
import com.eltavel.sdk.entity.netHospital.dto.SysHospitalDTO;
import com.eltavel.sdk.entity.request.SysDrugEntity;
import com.eltavel.sdk.entity.selfHelp.dto.SysDoctorEntity;
import com.eltavel.sdk.entity.selfHelp.dto.SysDrugDto;
import com.eltavel.sdk.entity.selfHelp.dto.SysInvoiceDto;
import com.eltavel.sdk.entity.selfHelp.dto.SysTreatmentItemDto;
import com.eltavel.sdk.entity.system.SysDoctorImportExcel;
import com.eltavel.sdk.util.ResponseData;

import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.cloud.openfeign.SpringQueryMap;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.multipart.MultipartFile;

/**
 * Resolves the target through the service name and puts the sys-service path prefix before every
 * mapping below.
 */
@FeignClient(value = "sys-service", path = "sys-service")
public interface SysServiceFeign {

    /**
     * Reads the payload as a SysDrugEntity, and the tenant travels in the tenantId header.
     */
    @PostMapping("/drug/drugIdDetails")
    ResponseData<SysDrugEntity> drugIdDetails(@RequestBody SysDrugEntity drugEntity, @RequestHeader("tenantId")Integer tenantId);


    /**
     * Calls the same endpoint as drugIdDetails but leaves the reply untyped, for callers that read
     * the payload as a generic structure.
     */
    @PostMapping("/drug/drugIdDetails")
    ResponseData drugIdDetails2(@RequestBody SysDrugEntity drugEntity, @RequestHeader("tenantId")Integer tenantId);


    /**
     * Sends only the DTO body, with no tenantId header.
     */
    @PostMapping("/sysDepartment/select")
    ResponseData sysDepartmentSelect(@RequestBody SysDepartmentDTO sysDepartmentDTO);

    /**
     * Like the department query, this call sends no tenantId header.
     */
    @PostMapping("/sysDoctor/withoutSelectPageList")
    ResponseData withoutSelectPageList(@RequestBody SysDoctorDto sysDoctorDTO);

    /**
     * 根据药品id获取药品详细信息-----（药品id集合不能为空）
     *
     * @param drugId
     * @return
     */
    @PostMapping("/drug/drugIds")
    ResponseData sysDrugDrugIds(@RequestBody List<String> drugId, @RequestHeader("tenantId") Integer tenantId);

    /**
     * 根据药品内部编码获取药品详细信息-----（药品内部编码不能为空）
     *
     * @param drugCode
     * @return
     */
    @PostMapping("/drug/drugInternalCodes")
    ResponseData sysDrugInternalCodes(@RequestBody List<String> drugCode, @RequestHeader("tenantId") Integer tenantId);

    /**
     * 处方验方单一查询
     *
     * @param easyEntity
     * @return
     */
    @PostMapping("/sysDrug/pharmacyOut/search/byIds")
    ResponseData sysDrugPharmacyOutSearchByIds(@RequestBody SysEasyEntity easyEntity, @RequestHeader("tenantId") Integer tenantId);

    /**
     * 查询某个药房的药品
     *
     * @param sysDrugPharmacySimpleDto
     * @return
     */
    @PostMapping("/sysDrug/pharmacyOut/sdkSearch")
    ResponseData pharmacyOutSearch(@RequestBody SysDrugPharmacySimpleDto sysDrugPharmacySimpleDto, @RequestHeader("tenantId") Integer tenantId);

    /**
     * The reply is read into a mybatis-plus Page, so callers get the value records together with
     * the paging totals.
     */
    @PostMapping("/sysDict/value/select")
    ResponseData<Page<SysDictValueVo>> sysDictValueById(@RequestBody SysDictValueDTO sysDictValueDTO, @RequestHeader("tenantId") Integer tenantId);

    /**
     * 查询仓库列表
     */
    @GetMapping("/sysDrug/pharmacy/storage/queryList")
    ResponseData<List<SysDrugPharmacyStorageVo>> storageList(@RequestHeader("tenantId") Integer tenantId);


    /**
     * Sends a SysDoctorDto body and reads the reply as a SysDoctorIdVo. There is no tenant header.
     */
    @PostMapping("/sysDoctor/doctorById")
    ResponseData<SysDoctorIdVo> doctorById(@RequestBody SysDoctorDto sysDoctorDTO);

    /**
     * Sends a SysDeptDto body and reads the reply as a SysDepartmentVo. There is no tenant header.
     */
    @PostMapping("/sysDepartment/queryById")
    ResponseData<SysDepartmentVo> deptInfoById(@RequestBody SysDeptDto sysDeptDto);

    /**
     * 查询药品仓库的药品
     * @param drugPharmacyStorageDto
     * @return
     */
    @PostMapping(value = "/sysDrug/pharmacy/storage/withoutSelectPage",produces = "application/json;charset=UTF-8")
    ResponseData withoutSelectPage(@RequestBody DrugPharmacyStorageDto drugPharmacyStorageDto);

    /**
     * 无参数模糊查询
     * @param pharmacySimpleDto
     * @return
     */
    @PostMapping("/sysDrug/pharmacyOut/withoutSearch")
    ResponseData withoutSearch(@RequestBody DrugPharmacySimpleDto pharmacySimpleDto);

    /**
     * 查询医生信息
     * @param sysDoctorDto
     * @return
     */
    @GetMapping(value = "/selfHelp/selfHelpDoctorQuery")
    ResponseData getDoctorInfo(@SpringQueryMap SysDoctorDto sysDoctorDto);

    /**
     * 查询自助机项目
     * @param sysTreatmentItemDto
     * @return
     */
    @GetMapping(value = "/selfHelp/selfHelpTreatmentItemQuery")
    ResponseData getCommodityPrice(@SpringQueryMap SysTreatmentItemDto sysTreatmentItemDto);

    /**
     * Kiosk drug query. The fields of SysDrugDto are sent as query parameters of a GET request.
     */
    @GetMapping(value = "/selfHelp/drugQuery")
    ResponseData getCommodityPriceDrug(@SpringQueryMap SysDrugDto drugDto);

    /**
     * 查询自助机发票填写
     * @param sysInvoiceDto
     * @return
     */
    @GetMapping(value = "/selfHelp/invoiceQuery")
    ResponseData getIncInfo(@SpringQueryMap SysInvoiceDto sysInvoiceDto);

    /**
     * 自助机价格查询
     * @param sysDictValueDTO
     * @return
     */
    @GetMapping(value = "/selfHelp/valueQuery")
    ResponseData valueQuery(@SpringQueryMap SysDictValueDTO sysDictValueDTO);


    /**
     * 自助机价格查询科室
     * @param sysDepartmentDTO
     * @return
     */
    @GetMapping(value = "/selfHelp/deptQuery")
    ResponseData valueQuery(@SpringQueryMap SysDepartmentDTO sysDepartmentDTO);

    /**
     * 自助机查询挂号医生
     * @param sysDoctorDto
     * @return
     */
    @GetMapping(value = "/selfHelp/doctorQuery")
    ResponseData doctorQuery(@SpringQueryMap SysDoctorDto sysDoctorDto);

    /**
     * 自助机挂号定时器---医生数据同步到自助机
     * @return
     */
    @GetMapping(value = "/selfHelp/doctorsQuery")
    List<SysDoctorEntity> doctorsQuery();

    /**
     * Takes no arguments and, like doctorsQuery, gets a bare list of doctor entities instead of a
     * ResponseData wrapper.
     */
    @GetMapping(value = "/selfHelp/doctorsQueryByWatch")
    List<SysDoctorEntity> doctorsQueryByWatch();

    /**
     *  互联网医院医院信息查询
     * @param sysHospitalDTO
     * @return
     */
    @GetMapping(value = "/netHospital/hospitalInfo")
    ResponseData getHospitalInfo(@SpringQueryMap SysHospitalDTO sysHospitalDTO);

    /**
     * 互联网医院科室信息
     * @param sysDepartmentDTO
     * @return
     */
    @GetMapping(value = "/netHospital/getDept")
    ResponseData getDept(@SpringQueryMap SysDepartmentDTO sysDepartmentDTO);

    /**
     * 互联网医院定时查询科室
     * @return
     */
    @GetMapping(value = "/netHospital/deptInfo")
    ResponseData getDeptInfo(@SpringQueryMap SysDepartmentDTO sysDepartmentDTO);


    /**
     * @description: 互联网查询医生信息
     *
     */
    @PostMapping("/netHospital/doctorInfo")
    ResponseData getNetDoctorInfo(@RequestBody DoctorDTO doctorDTO);

    /**
     * 根据患者id，查询健康档案通用提醒
     * @param healthPopDTO
     * @return
     */
    @PostMapping("/netHospital/getHealthPop")
    ResponseData getHealthPop(@RequestBody HealthPopDTO healthPopDTO);

    /**
     * 查询用户评价列表
     *
     */
    @ApiOperation(value = "查询用户评价列表")
    @PostMapping("/netHospital/getRatingList")
    ResponseData getRatingList(@RequestBody RatingDTO ratingDTO);

    /**
     * 新增评价
     * @param ratingDTO
     * @return
     */
    @ApiOperation(value = "新增评价")
    @PostMapping("/netHospital/addRating")
    ResponseData addRating(@RequestBody RatingDTO ratingDTO);

    /**
     * 地区初始化
     * @param code
     * @return
     */
    @ApiOperation(value = "地区初始化")
    @GetMapping("/netHospital/queryDistrict")
    ResponseData QueryDistrict(@RequestParam(value = "code",required = true) String code);

    /**
     * 查询医院列表
     * @param hospitalDTO
     * @return
     */
    @ApiOperation(value = "查询医院列表")
    @PostMapping("/netHospital/queryHospitalList")
    ResponseData queryHospitalList(@RequestBody HospitalDTO hospitalDTO);

    /**
     * 统计药品
     * @return
     */
    @ApiOperation(value = "统计药品初始化")
    @GetMapping("/drugStatistics/drugInfo")
    ResponseData<List<SysDrugStatisticsEntity>> QueryDrugInfo();

    /**
     * 医生端选择在线情况
     * @param doctorOnlineDto
     * @return
     */
    @ApiOperation(value = "医生端选择在线情况")
    @PostMapping("/sysDoctor/doctorOnline")
    ResponseData doctorOnline(@RequestBody DoctorOnlineDto doctorOnlineDto);

    /**
     * GET drug search. The DTO fields become query parameters and the tenant goes in the tenantId
     * header.
     */
    @ApiOperation(value = "分页查询药品")
    @GetMapping("/sysDrug/pharmacyOut/search")
    ResponseData pharmacyOutPageSearch(@SpringQueryMap SysDrugPharmacySimpleDto sysDrugPharmacySimpleDto, @RequestHeader("tenantId") Integer tenantId);

    /**
     * Uses the same DTO and tenant header as pharmacyOutPageSearch but calls the searchForPresc
     * path.
     */
    @ApiOperation(value = "新版的查询药品")
    @GetMapping("/sysDrug/pharmacyOut/searchForPresc")
    ResponseData drugSearchForPresc(@SpringQueryMap SysDrugPharmacySimpleDto sysDrugPharmacySimpleEntity, @RequestHeader("tenantId") Integer tenantId);

    /**
     * 智能程序上报数据
     * @param sysEasyEntity
     * @return
     */
    @RequestMapping("/sysToHs/goodSale")
    ResponseData goodSale(@RequestBody SysEasyEntity sysEasyEntity);

    /**
     * 智能程序重新上传某条数据
     * @param sysEasyEntity
     * @return
     */
    @RequestMapping("/sysToHs/goodSale/again")
    ResponseData goodSaleAgain(@RequestBody SysEasyEntity sysEasyEntity);

    /**
     * 惠山查询上传日志
     * @param hsUploadLogDto
     * @return
     */
    @RequestMapping("/hs/upload/log/select")
    ResponseData hsUploadLogSelect(@RequestBody HsUploadLogDto hsUploadLogDto);

    /**
     * Sends the DTO as a JSON body with three headers. tenantId has an explicit header name.
     * departmentId and operator give no name in their annotations.
     */
    @ApiOperation(value = "分页查询材料库")
    @PostMapping("/sysTreatmentItem/list/page/select")
    ResponseData queryMaterial(@RequestBody SysTreatmentItemDto sysTreatmentItemDto,
                               @RequestHeader("tenantId") Integer tenantId,
                               @RequestHeader Integer departmentId,
                               @RequestHeader String operator);

    @GetMapping("/sysDoctor/querySysDoctorInfo")
    ResponseData querySysDoctorInfo(@RequestParam("phone") String phone);

    /**
     * Uploads the spreadsheet as a multipart form part named file.
     */
    @PostMapping(value = "/sysDoctor/importByJSFKDoctorExcel", consumes = MediaType.MULTIPART_FORM_DATA_VALUE)
    @ApiOperation(value = "极速开方医生快速导入Excel", httpMethod = "POST", notes = "极速开方医生快速导入Excel")
    ResponseData importByJSFKDoctorExcel(@RequestPart("file") MultipartFile file);

    /**
     * Imports a single doctor record sent as a JSON body, as the counterpart of the spreadsheet
     * import.
     */
    @PostMapping(value = "/sysDoctor/importByJSFKDoctorByOne")
    @ApiOperation(value = "极速开方医生快速导入单个", httpMethod = "POST", notes = "极速开方医生快速导入单个")
    ResponseData importByJSFKDoctorByOne(@RequestBody SysDoctorImportExcel sysDoctorImportExcel);

    /**
     * medicalInsuranceCode is a required query parameter, and the tenant goes in the tenantId
     * header.
     */
    @GetMapping("/drugContrast/queryMedicalInsuranceDrugRemark")
    @ApiOperation(value = "查询医保限制用药信息", httpMethod = "GET", notes = "查询医保限制用药信息")
    ResponseData queryMedicalInsuranceDrugRemark(@RequestParam(value = "medicalInsuranceCode", required = true)String medicalInsuranceCode,
                                                 @RequestHeader("tenantId") Integer tenantId);

    /**
     * Sends the drug as a JSON body. The caller's identity goes in four headers, userId,
     * hospitalId, userName and userCode, none of which gives an explicit name.
     */
    @PostMapping("/drug/saveUpdateByCustom")
    @ApiOperation(value = "新增或修改", httpMethod = "POST", notes = "新增或修改")
    ResponseData saveUpdateByCustom(@RequestBody SysDrugEntity drugEntity,
                                    @RequestHeader Integer userId,
                                    @RequestHeader Integer hospitalId,
                                    @RequestHeader String userName,
                                    @RequestHeader String userCode);


    /**
     * GET listing. The SysDrugDto fields become query parameters and the tenant goes in the
     * tenantId header.
     */
    @GetMapping("/drug/pageListByCustom")
    ResponseData pageListByCustom(@SpringQueryMap SysDrugDto drugDto, @RequestHeader("tenantId") Integer tenantId);

    /**
     * Uses the same body type and the same four identity headers as saveUpdateByCustom, but posts
     * to the delete path.
     */
    @PostMapping("/drug/delDrugCustom")
    @ApiOperation(value = "删除", httpMethod = "POST", notes = "新增或修改")
    ResponseData delDrugCustom(@RequestBody SysDrugEntity drugEntity,
                                    @RequestHeader Integer userId,
                                    @RequestHeader Integer hospitalId,
                                    @RequestHeader String userName,
                                    @RequestHeader String userCode);

}
