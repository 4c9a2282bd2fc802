package com.bytedance.mpaas.im.base.b;

import com.google.gson.Gson;

/**
 * JSON helper of the IM screens.
 */
public final class b_2 {
    private static final Gson GSON = new Gson();

    private b_2() {
    }

    /** Reads json into an object of cls; throws on text that is not such JSON. */
    public static <T> T a(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}
