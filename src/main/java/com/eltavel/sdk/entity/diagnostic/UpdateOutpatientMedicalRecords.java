/*
 * Lombok holder of an outpatientNo and a list of diagnosis strings, the JSON body of addDiags.
 */
package com.eltavel.sdk.entity.diagnostic;

import java.util.List;

import lombok.Data;

@Data
public class UpdateOutpatientMedicalRecords {
    private String outpatientNo;
    private List<String> diagnosis;
}
