// Stand-in for the device register SDK's store of identifier settings: values the app hands in
// before registration (a custom udid, extra register data, an id from an older install) and the
// registration core that answers for the stored udid.
package com.ss.android.deviceregister.base;

import android.content.Context;

import com.ss.android.deviceregister.registration.RegisterCore;
import com.ss.android.deviceregister.registration.provider.DeviceInfoProvider;

import app.log.base.context.AppLogContext;

public final class UdidStore {
    private static volatile AppLogContext appLogContext;
    private static volatile String customUdid;
    private static volatile String legacyDeviceId;
    private static volatile String registerExtra;
    private static volatile String deviceSource;
    private static volatile int udidPolicy;
    private static volatile boolean debugMode;
    private static volatile RegisterCore registerCore;

    private UdidStore() {
    }

    public static void setAppLogContext(AppLogContext context) {
        appLogContext = context;
    }

    public static void setCustomUdid(String udid) {
        customUdid = udid;
    }

    public static void setLegacyDeviceId(String deviceId) {
        legacyDeviceId = deviceId;
    }

    public static String getLegacyDeviceId() {
        return legacyDeviceId;
    }

    public static void setRegisterExtra(String extra) {
        registerExtra = extra;
    }

    public static void setDeviceSource(String source) {
        deviceSource = source;
    }

    public static void setUdidPolicy(int policy) {
        udidPolicy = policy;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void setRegisterCore(RegisterCore core) {
        registerCore = core;
    }

    /** The custom udid when the app set one, else the device's own. */
    public static String getStoredUdid(Context context) {
        if (customUdid != null && !customUdid.isEmpty()) {
            return customUdid;
        }
        return new DeviceInfoProvider(context).getUdid();
    }
}
