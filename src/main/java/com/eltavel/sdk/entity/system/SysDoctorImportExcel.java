/*
 * Lombok holder of two strings, name and phone.
 */
package com.eltavel.sdk.entity.system;

import lombok.Data;

@Data
public class SysDoctorImportExcel {
    private String name;
    private String phone;
}
