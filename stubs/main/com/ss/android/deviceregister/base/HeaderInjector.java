// Stand-in for the device register SDK's header injection: puts the registered ids and the device's
// own identifiers into a header being built; the app's values (id, version, channel) from the
// app description handed in.
package com.ss.android.deviceregister.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.android.deviceregister.registration.provider.DeviceInfoProvider;

import java.util.Map;

import app.log.base.context.AppLogContext;

import org.json.JSONException;
import org.json.JSONObject;

public final class HeaderInjector {
    private static volatile AppLogContext appContext;

    private HeaderInjector() {
    }

    /** The app description the values below are read from. */
    public static void setAppContext(AppLogContext context) {
        appContext = context;
    }

    public static int getAid() {
        AppLogContext context = appContext;
        return context != null ? context.getAid() : 0;
    }

    public static String getAppVersion() {
        AppLogContext context = appContext;
        return context != null ? context.getVersion() : null;
    }

    public static String getChannel() {
        AppLogContext context = appContext;
        return context != null ? context.getChannel() : null;
    }

    /** The release build name; the app description gives none. */
    public static String getReleaseBuild() {
        return null;
    }

    /** The log host; null keeps the default servers. */
    public static String getHost() {
        return null;
    }

    /** Values the app adds to the header; the app description gives none. */
    public static Map<String, Object> getCustomHeaders() {
        return null;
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
