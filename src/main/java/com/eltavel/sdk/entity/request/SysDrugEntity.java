/*
 * Lombok holder of four strings; SysDrugMapper.select returns one and HsPrescriptionUploadDto
 * holds a list of them.
 */
package com.eltavel.sdk.entity.request;

import lombok.Data;

@Data
public class SysDrugEntity {
    private String id;
    private String drugsName;
    private String importType;
    private String sytDrugName;
}
