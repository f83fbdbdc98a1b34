/*
 * Lombok holder of one code string with an all-arguments constructor; SYTSystemServiceImpl posts
 * it as JSON.
 */
package com.eltavel.sdk.entity.syt;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class SytDto {
    private String code;
}
