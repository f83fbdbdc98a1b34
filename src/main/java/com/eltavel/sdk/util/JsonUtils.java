/*
 * Each step returns a new holder and puts null or an empty array in place of a failure, so
 * create(json).getObjectValue("data").getList() gives an empty list when data is absent or not an
 * array.
 */
package com.eltavel.sdk.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Null-safe walk through a fastjson value.
 */
public class JsonUtils {

    private final Object value;

    private JsonUtils(Object value) {
        this.value = value;
    }

    public static JsonUtils create(Object value) {
        return new JsonUtils(value);
    }

    public JsonUtils getObjectValue(String key) {
        // Any non-Map value, null included, gives a holder of null; a JSONObject is a Map, so its
        // keys are reachable.
        return create(value instanceof Map ? ((Map<?, ?>) value).get(key) : null);
    }

    public JsonUtils getArrayValue() {
        // A non-array value becomes a fresh empty JSONArray, so getList on it returns an empty
        // list.
        return create(value instanceof JSONArray ? value : new JSONArray());
    }

    /**
     * The items of the array, the same objects, not copies.
     */
    public List<JSONObject> getList() {
        JSONArray array = (JSONArray) getArrayValue().value;
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }
}
