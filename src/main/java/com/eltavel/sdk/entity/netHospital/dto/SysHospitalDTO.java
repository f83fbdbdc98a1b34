/*
 * Empty class: it declares no fields, methods or annotations at all.
 */
package com.eltavel.sdk.entity.netHospital.dto;

public class SysHospitalDTO {
}
