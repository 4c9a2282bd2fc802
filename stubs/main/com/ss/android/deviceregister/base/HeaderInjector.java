// Stand-in for the device register SDK's header injection: puts the registered ids and the device's
// own identifiers into a header being built.
package com.ss.android.deviceregister.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.android.deviceregister.registration.provider.DeviceInfoProvider;

import org.json.JSONException;
import org.json.JSONObject;

public final class HeaderInjector {
    private HeaderInjector() {
    }

    /** False when there is no context or header, or the header could not take the values. */
    public static boolean injectHeader(Context context, JSONObject header) {
        if (context == null || header == null) {
            return false;
        }
        SharedPreferences prefs = PreferenceNames.getPreferences(context);
        DeviceInfoProvider provider = new DeviceInfoProvider(context);
        try {
            header.put("device_id", prefs.getString("device_id", ""));
            header.put("install_id", prefs.getString("install_id", ""));
            header.put("openudid", provider.getOpenUdid(true));
            header.put("clientudid", provider.getClientUdid());
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
}
