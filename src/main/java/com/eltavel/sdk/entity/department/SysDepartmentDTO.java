/*
 * An empty class: no fields, methods or annotations, so instances hold nothing.
 */
package com.eltavel.sdk.entity.department;

public class SysDepartmentDTO {
}
