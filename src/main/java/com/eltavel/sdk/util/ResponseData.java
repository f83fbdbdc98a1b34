/*
 * The factories fix the code: success gives 200 with msg "success", error gives 500 with no data.
 */
package com.eltavel.sdk.util;

import com.fasterxml.jackson.annotation.JsonIgnore;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The answer of every endpoint, and of the remote services: {code, msg, data}.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ResponseData<T> {
    private Integer code;
    private String msg;
    private T data;

    public static <T> ResponseData<T> success() {
        return success(null);
    }

    @SuppressWarnings("unchecked")
    public static <T> ResponseData<T> success(Object data) {
        return new ResponseData<>(200, "success", (T) data);
    }

    public static <T> ResponseData<T> error(String msg) {
        return new ResponseData<>(500, msg, null);
    }

    /**
     * Overwrites data in place and returns this for chaining; the unchecked cast means a wrongly
     * typed value fails only when read as T.
     */
    @SuppressWarnings("unchecked")
    public ResponseData<T> data(Object data) {
        this.data = (T) data;
        return this;
    }

    /**
     * JsonIgnore keeps isSuccess out of the JSON; the null check stops unboxing a missing code, so
     * a body without code counts as failed.
     */
    @JsonIgnore
    public boolean isSuccess() {
        return code != null && code == 200;
    }
}
