/*
 * Lombok holder of three strings: dictId, label and value.
 */
package com.eltavel.sdk.entity.drug;

import lombok.Data;

@Data
public class SysDictValueVo {
    private String dictId;
    private String label;
    private String value;
}
