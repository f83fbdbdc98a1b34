/*
 * Declares an empty class; it has no fields, methods or annotations.
 */
package com.eltavel.sdk.hsModel.respones;

public class HsRegistrationResponse {
}
