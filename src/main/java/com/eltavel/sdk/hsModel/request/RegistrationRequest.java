/*
 * An empty class; it declares no fields, methods or annotations.
 */
package com.eltavel.sdk.hsModel.request;

public class RegistrationRequest {
}
