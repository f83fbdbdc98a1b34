/*
 * Lombok data holder of three strings; quickTreatement sends it as its JSON body.
 */
package com.eltavel.sdk.entity.admission;

import lombok.Data;

@Data
public class QuickTreatementDto {
    private String name;
    private String phone;
    private String idCard;
}
