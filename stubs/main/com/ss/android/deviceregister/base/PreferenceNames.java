// Stand-in for the device register SDK's preference file names: the registered ids, and the
// device's own identifiers (openudid, clientudid).
package com.ss.android.deviceregister.base;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceNames {
    private static volatile boolean debugFlag;

    private PreferenceNames() {
    }

    public static String getDeviceInfoPrefsName() {
        return "device_register";
    }

    /** The preferences the registered ids are kept in. */
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(getDeviceInfoPrefsName(), Context.MODE_PRIVATE);
    }

    public static String getOpenUdidPrefsName() {
        return debugFlag ? "device_register_udid_debug" : "device_register_udid";
    }

    /** Whether the device registers without its hardware identifiers; the app always sends them. */
    public static boolean isAnonymous() {
        return false;
    }

    /** With the flag set the identifiers are kept apart from a normal run's. */
    public static void setDebugFlag(boolean flag) {
        debugFlag = flag;
    }
}
