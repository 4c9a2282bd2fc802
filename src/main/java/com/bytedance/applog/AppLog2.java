package com.bytedance.applog;

import android.content.Context;

import com.bytedance.frameworks.baselib.network.http.NetworkParams;
import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.mpaas.applog.AppLogEvents;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The AppLog facade: the device register ids, read from the device register's
 * SharedPreferences ("" until the device is registered), and the A/B version events carry.
 */
public final class AppLog2 {

    static final String DEVICE_REGISTER_PREFS = "device_register";

    private static volatile String abSdkVersion;

    private static final List<AppLogListener> listeners = new CopyOnWriteArrayList<>();

    private AppLog2() {
    }

    public static String getDeviceId() {
        return readId("device_id");
    }

    public static String getInstallId() {
        return readId("install_id");
    }

    public static void setAbSdkVersion(String version) {
        abSdkVersion = version;
    }

    private static String readId(String key) {
        return LaunchApplication.getAppContext()
                .getSharedPreferences(DEVICE_REGISTER_PREFS, Context.MODE_PRIVATE)
                .getString(key, "");
    }

    /** Adds a listener to be told of the ids and the remote config (by the device register). */
    public static void addListener(AppLogListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void onEventV3(String event, JSONObject params) {
        AppLogEvents.sendEvent(event, params);
    }

    /** An event in the old form, sent as a V3 event named by its tag with the other values as parameters. */
    public static void onEvent(String category, String tag, String label, long value, long extValue, JSONObject extJson) {
        JSONObject params = new JSONObject();
        try {
            if (extJson != null) {
                for (Iterator<String> keys = extJson.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    params.put(key, extJson.get(key));
                }
            }
            params.put("category", category);
            params.put("label", label);
            params.put("value", value);
            params.put("ext_value", extValue);
        } catch (JSONException e) {
            return;
        }
        onEventV3(tag, params);
    }

    /** Puts the common request parameters and the device's ids into params. */
    public static void fillParams(Map<String, String> params) {
        NetworkParams.putCommonParams(params, true);
        params.put("device_id", getDeviceId());
        params.put("install_id", getInstallId());
    }
}
