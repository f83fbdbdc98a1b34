/*
 * Declares an empty class with no fields, methods or annotations.
 */
package com.eltavel.sdk.entity.drug;

public class SysDrugPharmacyStorageVo {
}
