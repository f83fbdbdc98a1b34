/*
 * Lombok holder of Integers current and size and a drugsName string.
 */
package com.eltavel.sdk.entity.selfHelp.dto;

import lombok.Data;

@Data
public class SysDrugDto {
    private Integer current;
    private Integer size;
    private String drugsName;
}
