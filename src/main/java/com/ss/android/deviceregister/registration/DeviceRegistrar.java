/*
 * Exposes the device, install, session and user identifiers held by AppLog2 and connects
 * device-registration listeners to it. The callbacks are static and shared by every instance,
 * while each instance keeps its own context, preferences and request header. The header stays null
 * until initHeader runs. A registration listener is wrapped in a DeviceIdListener so that AppLog's
 * id events reach it.
 */
package com.ss.android.deviceregister.registration;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.bytedance.applog.AppLog2;
import com.bytedance.common.utility.Logger;
import com.ss.android.deviceregister.DeviceRegisterManager;
import com.ss.android.deviceregister.base.DataListener;
import com.ss.android.deviceregister.base.HeaderInjector;
import com.ss.android.deviceregister.base.PreferenceNames;

import org.json.JSONObject;

public class DeviceRegistrar {
    /**
     * Shared by every instance, so a later setRegisterCallback call replaces the earlier listener.
     */
    private static DataListener registerCallback;
    private static final Object sLock = new Object();

    private final Object headerLock = new Object();

    private final Context context;

    private final SharedPreferences preferences;
    private static final Bundle extras = new Bundle();
    private static volatile boolean initialized = false;
    private static volatile boolean started = false;
    private static long timestamp = 0;
    private static volatile boolean enabled = false;

    private JSONObject header;

    private long lastSyncTime = 0;

    private long lastRetryTime = 0;

    private long lastConfigTime = 0;

    public DeviceRegistrar(Context context) {
        this.context = context;
        preferences = PreferenceNames.getPreferences(context);
    }

    public static void init(Context context) {
    }

    public void prepare(Context context, String str) {
    }

    /**
     * Identifiers are read straight from AppLog2 on every call; nothing is cached in this object.
     */
    public String getDeviceId() {
        return AppLog2.getDeviceId();
    }

    public String getInstallIdentifier() {
        return AppLog2.getInstallId();
    }

    public String getSessionId() {
        return AppLog2.getSessionId();
    }

    public String getUserId() {
        return AppLog2.getUserId();
    }

    public void initHeader() {
        // Each call swaps in a fresh object, so any fields injected into the previous header are
        // dropped.
        header = new JSONObject();
        // A failed injection throws only when debug logging is on; otherwise the failure is
        // ignored and the header is kept as it is.
        if(!HeaderInjector.injectHeader(context, header) && Logger.debug()) {
            throw new RuntimeException("init header error.");
        }
    }

    public static void setRegisterCallback(DataListener listener) {
        registerCallback = listener;
    }

    public static void setDeviceRegistrationListener(DeviceRegisterManager.DeviceRegistrationListener listener) {
        // A null listener is skipped so AppLog2 never gets a wrapper around null. Each non-null
        // call adds a new wrapper, and this method does not remove earlier ones.
        if (listener == null) {
            return;
        }
        AppLog2.addListener(new DeviceIdListener(listener));
    }

}
