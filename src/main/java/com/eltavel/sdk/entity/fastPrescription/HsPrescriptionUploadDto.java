/*
 * Lombok holder of two strings and a list of SysDrugEntity; uploadChk sends it as its JSON body.
 */
package com.eltavel.sdk.entity.fastPrescription;

import com.eltavel.sdk.entity.request.SysDrugEntity;

import java.util.List;

import lombok.Data;

@Data
public class HsPrescriptionUploadDto {
    private String outpatientNo;
    private String prescriptionNo;
    private List<SysDrugEntity> drugs;
}
