/*
 * Lombok data holder pairing a Long id with a String name.
 */
package com.eltavel.sdk.entity;

import lombok.Data;

@Data
public class TestEntity {
    private Long id;
    private String name;
}
