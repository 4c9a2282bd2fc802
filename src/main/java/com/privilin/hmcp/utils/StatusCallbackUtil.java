/*
 * Wraps a status code and text into the JSON that HmcpPlayerStatusCallback receives.
 */
package com.privilin.hmcp.utils;

import org.json.JSONException;
import org.json.JSONObject;

/** Builds the status messages the player view hands to HmcpPlayerStatusCallback. */
public final class StatusCallbackUtil {
    private StatusCallbackUtil() {
    }

    /** {"status": status, "data": data}. */
    public static String getCallbackData(int status, String data) {
        JSONObject object = new JSONObject();
        try {
            object.put("status", status);
            // data is stored as a JSON string, so JSON text passed in arrives escaped, not nested.
            // A null data leaves the key out.
            object.put("data", data);
        } catch (JSONException e) {
            LogUtils.e("StatusCallbackUtil", e.toString());
        }
        return object.toString();
    }
}
