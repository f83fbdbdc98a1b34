/*
 * Declares an empty class; it has no fields, methods or annotations.
 */
package com.eltavel.sdk.entity.doctor;

public class SysDoctorDto {
}
