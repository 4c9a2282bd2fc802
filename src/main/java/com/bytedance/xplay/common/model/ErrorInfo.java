/*
 * Collects key-value pairs fluently and turns them into a JSON string; the map is created lazily
 * on the first put, so an info with no entries serializes to the EMPTY constant.
 */
package com.bytedance.xplay.common.model;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ErrorInfo implements BaseModel {
    private Map<String, Object> map;
    public static final String EMPTY = "{}";

    public static ErrorInfo create() {
        return new ErrorInfo();
    }

    public <T> ErrorInfo put(String key, T value) {
        if (map == null) {
            map = new HashMap<>();
        }
        // A repeated key overwrites the earlier value.
        map.put(key, value);
        return this;
    }

    public String toJson() {
        if (map == null) {
            return EMPTY;
        }
        return new JSONObject(map).toString();
    }
}
