/*
 * Lombok holder of one outpatientNo string, the JSON body of addOutMedicalRecord.
 */
package com.eltavel.sdk.entity.diagnostic;

import lombok.Data;

@Data
public class OutpatientInfomationDto {
    private String outpatientNo;
}
