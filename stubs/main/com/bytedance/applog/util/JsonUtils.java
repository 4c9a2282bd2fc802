// Stand-in for the AppLog SDK's JSON helpers.
package com.bytedance.applog.util;

import org.json.JSONArray;

public final class JsonUtils {
    private JsonUtils() {
    }

    public static boolean isNotEmpty(JSONArray array) {
        return array != null && array.length() > 0;
    }
}
