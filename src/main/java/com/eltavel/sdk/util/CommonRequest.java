/*
 * getTenant and getUserId convert header text to Integer, while getTenant2 returns the raw tenant
 * text, all through one private lookup.
 */
package com.eltavel.sdk.util;

import cn.hutool.core.convert.Convert;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Reads the caller's headers of the current request.
 */
@Component
public class CommonRequest {

    /**
     * Hutool Convert.toInt yields null for a missing or non-numeric header instead of throwing,
     * e.g. "5" gives 5 and "x" gives null.
     */
    public Integer getTenant() {
        return Convert.toInt(getTenant2());
    }

    public String getTenant2() {
        return header("tenantId");
    }

    public Integer getUserId() {
        return Convert.toInt(header("userId"));
    }

    private String header(String name) {
        // currentRequestAttributes throws IllegalStateException when no request is bound, so these
        // getters work only on request-handling threads.
        return ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest().getHeader(name);
    }
}
