/*
 * Declares the HTTP client calls this program makes to hs-service. It covers sale upload, patient
 * lookup, registration, upload migration and refund. Most endpoints send a JSON body and wrap
 * their result in ResponseData, and the hsBusiness calls also wrap it in HsBaseResponse.
 */
package com.eltavel.sdk.feign.sys;

import com.eltavel.sdk.entity.hs.MedicalSaleReturnRequest;
import com.eltavel.sdk.hsModel.request.MoveRefundOrderRequest;
import com.eltavel.sdk.hsModel.request.MoveUploadInfoRequest;
import com.eltavel.sdk.hsModel.request.PatientInfoRequest;
import com.eltavel.sdk.hsModel.request.RegistrationRequest;
import com.eltavel.sdk.hsModel.respones.HsBaseResponse;
import com.eltavel.sdk.hsModel.respones.HsPatientInfoResponse;
import com.eltavel.sdk.hsModel.respones.HsRegistrationResponse;
import com.eltavel.sdk.hsModel.respones.MoveRefundOrderResponse;
import com.eltavel.sdk.hsModel.respones.MoveUploadInfoResponse;
import com.eltavel.sdk.util.ResponseData;

import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Resolves the target through the service name and puts the hs-service path prefix before every
 * mapping below.
 */
@FeignClient(value = "hs-service", path = "hs-service")
public interface HsServiceFeign {

    /**
     * 【3505】商品销售
     *
     * @param requestEntity
     * @return
     */
    @PostMapping("/hsUpload/goodsSale")
    @ApiOperation(value = "【3505】商品销售")
    ResponseData goodsSale(@RequestBody MedicalSaleReturnRequest requestEntity);

    /**
     * 获取患者信息
     *
     * @param hsPatientInfoRequest
     * @return
     */
    @PostMapping("/hsBusiness/hsPatientInfo")
    ResponseData<HsBaseResponse<HsPatientInfoResponse>> hsPatientInfo(@RequestBody PatientInfoRequest hsPatientInfoRequest);

    /**
     * 挂号
     *
     * @param registrationRequest
     * @return
     */
    @PostMapping("/hsBusiness/hsRegistration")
    ResponseData<HsBaseResponse<HsRegistrationResponse>> hsRegistration(@RequestBody RegistrationRequest registrationRequest);


    /**
     * 迁移上传信息
     *
     * @param request
     * @return
     */
    @PostMapping("/hsBusiness/moveUpLoadInfo")
    ResponseData<HsBaseResponse<MoveUploadInfoResponse>> moveUpLoadInfo(@RequestBody MoveUploadInfoRequest request);

    @PostMapping("/hsBusiness/moveRefund")
    ResponseData<MoveRefundOrderResponse> refundOrder(MoveRefundOrderRequest request);

}
