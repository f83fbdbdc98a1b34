/*
 * Lombok data holder of one LocalDateTime and five strings, with generated accessors, equals,
 * hashCode and toString.
 */
package com.eltavel.sdk.entity;

import java.time.LocalDateTime;

import lombok.Data;

@Data
public class OutPrescriptionEntity {
    private LocalDateTime createTime;
    private String outboundMethod;
    private String prescriptionId;
    private String prescriptionNo;
    private String outboundWarehouse;
    private String name;
}
