/*
 * Process-wide registration settings held in volatile static fields, set through public setters
 * and read by RegisterCore within this package.
 */
package com.ss.android.deviceregister.registration;

/**
 * How the registration request is made: header keys left out of it, whether the register was
 * started from an activity, and strict mode (no request before the device identifiers exist).
 */
public final class DeviceConfig {
    private static volatile String[] blockedKeys = new String[0];
    private static volatile boolean fromActivity;
    private static volatile boolean strictMode;

    private DeviceConfig() {
    }

    public static void setBlockedKeys(String[] keys) {
        // A null becomes an empty array, so RegisterCore can loop over the keys without a null
        // check.
        blockedKeys = keys != null ? keys : new String[0];
    }

    static String[] getBlockedKeys() {
        // The stored array itself is returned, not a copy.
        return blockedKeys;
    }

    public static void setFromActivity(boolean value) {
        fromActivity = value;
    }

    public static void setStrictMode(boolean value) {
        strictMode = value;
    }

    static boolean isStrictMode() {
        return strictMode;
    }
}
