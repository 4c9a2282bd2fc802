package com.bytedance.applog;

import android.content.Context;

import com.bytedance.mpaas.app.LaunchApplication;

/**
 * The AppLog facade: the device register ids, read from the device register's
 * SharedPreferences ("" until the device is registered), and the A/B version events carry.
 */
public final class AppLog2 {

    static final String DEVICE_REGISTER_PREFS = "device_register";

    private static volatile String abSdkVersion;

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
}
