package com.bytedance.mpaas.im.base.common;

import com.google.gson.Gson;

/**
 * Helpers of the chat screens. (Branch members: only toJson, which the group detail's system
 * messages use; the chat room's helper, issue 11, brings the rest.)
 */
public final class ImUtils {
    private static final Gson GSON = new Gson();

    private ImUtils() {
    }

    /** A message content object as the JSON text a message carries. */
    public static String toJson(Object content) {
        return GSON.toJson(content);
    }
}
