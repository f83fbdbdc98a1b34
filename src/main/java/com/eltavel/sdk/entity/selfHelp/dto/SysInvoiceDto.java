/*
 * Declares an empty class with no fields, methods or annotations.
 */
package com.eltavel.sdk.entity.selfHelp.dto;

public class SysInvoiceDto {
}
