/*
 * Static facade whose id getters read AppLog2, or the identifier provider from ProviderFactory,
 * and whose flags go to ProviderFactory's preferences. init must run before the udid getters
 * return anything but an empty string.
 */
package com.ss.android.deviceregister;

import android.content.Context;

import com.bytedance.applog.AppLog2;
import com.ss.android.deviceregister.registration.provider.DeviceInfoProvider;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device register when AppLog runs it (DeviceRegisterManager's modes 1 to 3): the ids and
 * identifiers come from AppLog and its provider.
 */
public final class DeviceRegisterDelegate {
    private static volatile Context context;
    private static volatile String uuid;
    private static volatile String customValue;

    private DeviceRegisterDelegate() {
    }

    static void init(Context value) {
        // Only the application context is kept, so no activity is held; a null input leaves the
        // delegate without a provider.
        context = value != null ? value.getApplicationContext() : null;
    }

    private static DeviceInfoProvider provider() {
        return context != null ? ProviderFactory.getProvider(context) : null;
    }

    static String getOpenUdid() {
        DeviceInfoProvider provider = provider();
        return provider != null ? provider.getOpenUdid(true) : "";
    }

    static String getClientUdid() {
        DeviceInfoProvider provider = provider();
        return provider != null ? provider.getClientUdid() : "";
    }

    static synchronized String getUuid() {
        // Made once per process on the first call and kept only in memory, so a new process gets a
        // new value; synchronized so that racing first calls agree.
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
        }
        return uuid;
    }

    /** The app key AppLog runs with: the app's channel, as BdtrackerInitializer starts it; null before the app info is registered. */
    public static String getAppKey() {
        com.bytedance.mpaas.app.AppInfoProvider appInfo = com.bytedance.news.common.service.manager.ServiceManager
                .getService(com.bytedance.mpaas.app.AppInfoProvider.class);
        return appInfo != null ? appInfo.getChannel() : null;
    }

    public static String getDeviceBrand() {
        return android.os.Build.BRAND;
    }

    static boolean isSwitchOn() {
        // Always true, so callers never see the switch as off.
        return true;
    }

    static void updateDeviceInfo() {
        // Only flushes AppLog2's pending data; nothing is registered again here.
        AppLog2.flush();
    }

    static String getDeviceId() {
        return AppLog2.getDeviceId();
    }

    static String getInstallId() {
        return AppLog2.getInstallId();
    }

    static boolean isDeviceRegistered(Context context) {
        return ProviderFactory.isDeviceRegistered(context);
    }

    static void setDeviceFlag(Context context, boolean flag) {
        ProviderFactory.setDeviceFlag(context, flag);
    }

    static void reportCustomInfo(Context context, String info) {
        // Sends the info as the "info" field of a "device_custom_info" V3 event through AppLog2.
        JSONObject params = new JSONObject();
        try {
            params.put("info", info);
        } catch (JSONException ignored) {
        }
        AppLog2.onEventV3("device_custom_info", params);
    }

    static void setCustomValue(String value) {
        // Stored in a volatile static field, replacing any earlier value.
        customValue = value;
    }
}
