/*
 * An empty class: no fields, methods or annotations, so instances carry no data.
 */
package com.eltavel.sdk.entity;

public class HsUploadLogDto {
}
