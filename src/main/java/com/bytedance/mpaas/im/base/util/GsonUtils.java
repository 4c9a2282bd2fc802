/*
 * Parses JSON text into an object of a given class through one Gson instance shared by all
 * callers.
 */
package com.bytedance.mpaas.im.base.util;

import com.google.gson.Gson;

/**
 * JSON helper of the IM screens.
 */
public final class GsonUtils {
    private static final Gson GSON = new Gson();

    private GsonUtils() {
    }

    /** Reads json into an object of cls; throws on text that is not such JSON. */
    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}
