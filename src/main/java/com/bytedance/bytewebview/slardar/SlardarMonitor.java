/*
 * Adapts the MonitorService interface onto a v client that init creates, passing switch lookups
 * and the three kinds of monitor calls straight to it. init must run before getInstance, which
 * throws IllegalStateException while the static instance is still null. A failed init only logs
 * the exception.
 */
package com.bytedance.bytewebview.slardar;

import android.content.Context;

import com.bytedance.bytewebview.log.ByteWebLog;
import com.bytedance.bytewebview.config.SdkConfig;
import com.bytedance.bytewebview.monitor.MonitorService;

import f.d.e.a.d.v;
import f.d.e.a.d.w;

import org.json.JSONObject;

public class SlardarMonitor implements MonitorService {
    private static final String TAG = "bw_SdkSlardarMonitor";
    private final v client;

    /**
     * Set only by init and read by getInstance.
     */
    private static SlardarMonitor instance;

    public static void init(Context context, SdkConfig config) {
        try {
            // Header fields are copied from the SdkConfig. Any exception from building the header
            // or from the w.a calls is caught and logged, and instance keeps its earlier value,
            // which is null if no init has succeeded.
            JSONObject header = new JSONObject();
            header.put("device_id", config.deviceId);
            header.put("app_version", config.appVersion);
            header.put("channel", config.channel);
            header.put("update_version_code", config.versionCode);
            w.a(context.getApplicationContext(), "YOUR_SLARDAR_APP_ID", header, new NullSessionIdProvider());
            instance = new SlardarMonitor(w.a("YOUR_SLARDAR_APP_ID"));
        } catch (Exception e) {
            ByteWebLog.e(TAG, "initClient: e = " + e);
        }
    }

    private SlardarMonitor(v client) {
        this.client = client;
    }

    @Override
    public boolean getServiceSwitch(String key) {
        // The result of client.c is logged together with the key so switch decisions can be
        // traced, then returned unchanged.
        boolean enabled = client.c(key);
        ByteWebLog.i(TAG, "getServiceSwitch " + key + " " + enabled);
        return enabled;
    }

    @Override
    public void monitorEvent(String logTypeStr, JSONObject category, JSONObject metricsCategory, JSONObject extraValue) {
        client.a(logTypeStr, category, metricsCategory, extraValue);
    }

    @Override
    public void monitorStatusAndDuration(String serviceName, int status, JSONObject categoryData, JSONObject extraValues) {
        client.a(serviceName, status, categoryData, extraValues);
    }

    @Override
    public void monitorStatusRate(String serviceName, int status, JSONObject extraValues) {
        client.a(serviceName, status, extraValues);
    }

    public static SlardarMonitor getInstance() {
        if (instance == null)
            throw new IllegalStateException("not initClient!");
        return instance;
    }

}
