/*
 * Lombok data holder of a single string, outpatientNo.
 */
package com.eltavel.sdk.entity.admission;

import lombok.Data;

@Data
public class AdmissionPatientVo {
    private String outpatientNo;
}
