/*
 * Sends monitoring events through a monitor object obtained from w for a fixed aid. init must run
 * before report has any effect: it keeps the info map, passes the URL lists to w, hands w the info
 * as a JSONObject together with a MonitorParamsProvider, and then stores the monitor that w
 * returns.
 */
package com.bytedance.xplay.common.manager;

import android.content.Context;

import f.d.e.a.d.v;
import f.d.e.a.d.w;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class EventReporter {

    private v monitor;
    private Map<String, String> settings;
    private List<String> settingsUrls;
    private List<String> collectUrls;

    public static EventReporter getInstance() {
        return EventReporter.InstanceHolder.INSTANCE;
    }

    public void init(Context context, Map<String, String> info) {
        settings = info;
        JSONObject config = new JSONObject(info);
        // The built-in lists are passed only when setUrls has not already supplied a non-empty
        // one; for example, an empty list set earlier is replaced here by the defaults.
        if (settingsUrls == null || settingsUrls.isEmpty()) {
            w.a("YOUR_MONITOR_AID", getSettingsUrls());
        }
        if (collectUrls == null || collectUrls.isEmpty()) {
            w.b("YOUR_MONITOR_AID", getCollectUrls());
        }
        w.a(context, "YOUR_MONITOR_AID", config, new MonitorParamsProvider(this, info));
        this.monitor = w.a("YOUR_MONITOR_AID");
    }

    public List<String> getCollectUrls() {
        return Arrays.asList("https://monitor.example/monitor/collect/");
    }

    private EventReporter() {
    }

    public void setUrls(List<String> settings, List<String> collect) {
        this.settingsUrls = settings;
        this.collectUrls = collect;
        // A null list is stored but not passed on, so a later init falls back to the built-in
        // defaults.
        if (settings != null) {
            w.a("YOUR_MONITOR_AID", this.settingsUrls);
        }
        if (collect != null) {
            w.b("YOUR_MONITOR_AID", this.collectUrls);
        }
    }

    public List<String> getSettingsUrls() {
        return Arrays.asList("https://monitor.example/monitor/appmonitor/v2/settings", "https://settings.monitor.example/monitor/appmonitor/v2/settings");
    }

    /**
     * Reports made before init, or when w returned no monitor, are dropped without notice.
     */
    public void report(String serviceName, JSONObject data) {
        if (this.monitor != null) {
            monitor.a(serviceName, data);
        }
    }

    public void report(String serviceName, JSONObject category, JSONObject metric, JSONObject extra) {
        if (this.monitor != null) {
            monitor.a(serviceName, category, metric, extra);
        }
    }

    private static class InstanceHolder {
        static EventReporter INSTANCE = new EventReporter();
    }
}
