// Stand-in for the common utility library's JSON helpers.
package com.bytedance.common.utility;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    private JsonUtils() {
    }

    /** Puts the value, ignoring a JSONException (a NaN or infinite number, a null object). */
    public static void safePut(JSONObject json, String name, Object value) {
        if (json == null || name == null) {
            return;
        }
        try {
            json.put(name, value);
        } catch (JSONException e) {
            // the value is left out
        }
    }
}
