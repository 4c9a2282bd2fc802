// Stand-in for the AppLog SDK's JSON helpers.
package com.bytedance.applog.util;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtil {
    private JsonUtil() {
    }

    /** An id the server or device gave: not empty, and not only zeros and dashes. */
    public static boolean isValid(String id) {
        if (id == null) {
            return false;
        }
        for (int i = 0; i < id.length(); i++) {
            char c = id.charAt(i);
            if (c != '0' && c != '-' && !Character.isWhitespace(c)) {
                return true;
            }
        }
        return false;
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
