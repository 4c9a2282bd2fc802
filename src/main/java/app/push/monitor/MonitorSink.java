/*
 * Receives a monitor event as a service name plus category, metric and extra-log JSON.
 */
package app.push.monitor;

import org.json.JSONObject;

public interface MonitorSink {
    void monitorEvent(String str, JSONObject jSONObject, JSONObject jSONObject2, JSONObject jSONObject3);
}
