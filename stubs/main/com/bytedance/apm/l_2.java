// Stand-in for the APM SDK's custom-event entry (the name the app's code uses): an event of a
// service, with its data or its metric, category and extra parts, goes to the monitor (AppMonitor).
package com.bytedance.apm;

import com.bytedance.apm.monitor.AppMonitor;

import org.json.JSONException;
import org.json.JSONObject;

public final class l_2 {
    private l_2() {
    }

    public static void a(String serviceName, JSONObject data) {
        report(serviceName, "data", data, null, null);
    }

    public static void a(String serviceName, JSONObject metric, JSONObject category, JSONObject extra) {
        report(serviceName, "metric", metric, category, extra);
    }

    private static void report(String serviceName, String firstKey, JSONObject first, JSONObject category,
            JSONObject extra) {
        try {
            JSONObject event = new JSONObject();
            event.put("service", serviceName);
            event.putOpt(firstKey, first);
            event.putOpt("category", category);
            event.putOpt("extra", extra);
            AppMonitor.getInstance().report(event);
        } catch (JSONException ignored) {
        }
    }
}
