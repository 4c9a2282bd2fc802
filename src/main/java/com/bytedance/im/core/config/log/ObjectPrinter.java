package com.bytedance.im.core.config.log;

import com.google.gson.Gson;

/** Writes an object out as JSON for the IM log. */
public final class ObjectPrinter {
    public static final ObjectPrinter printer = new ObjectPrinter();

    private final Gson gson = new Gson();

    private ObjectPrinter() {
    }

    public String format(Object object) {
        return gson.toJson(object);
    }
}
