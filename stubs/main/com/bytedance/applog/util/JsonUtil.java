// Stand-in for the AppLog SDK's JSON helpers.
package com.bytedance.applog.util;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtil {
    private JsonUtil() {
    }

    /** A copy of the object (its top-level keys), or null for null. */
    public static JSONObject copy(JSONObject json) {
        if (json == null) {
            return null;
        }
        try {
            return new JSONObject(json.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
