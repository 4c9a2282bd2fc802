// Stand-in for the UG cloud SDK's client (the name the app's code uses): an event of the module,
// with its status, category and extra values, goes to the monitor (AppMonitor) with the app's id.
package com.bytedance.ug.cloud;

import com.bytedance.apm.monitor.AppMonitor;

import org.json.JSONException;
import org.json.JSONObject;

public final class n {
    private final long appId;
    private final String module;
    private final String version;
    private final int environment;

    n(long appId, String module, String version, int environment) {
        this.appId = appId;
        this.module = module;
        this.version = version;
        this.environment = environment;
    }

    public void a(String event, int status, String category, JSONObject extra) {
        try {
            JSONObject json = new JSONObject();
            json.put("service", event);
            json.put("status", status);
            json.putOpt("category", category);
            json.putOpt("extra", extra);
            json.put("aid", appId);
            json.putOpt("module", module);
            json.putOpt("module_version", version);
            json.put("env", environment);
            AppMonitor.getInstance().report(json);
        } catch (JSONException ignored) {
        }
    }
}
