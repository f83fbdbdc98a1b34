/*
 * Lombok holder of two Integers, current and size, and a dictId string.
 */
package com.eltavel.sdk.entity.drug;

import lombok.Data;

@Data
public class SysDictValueDTO {
    private Integer current;
    private Integer size;
    private String dictId;
}
