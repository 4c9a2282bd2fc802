/*
 * Holds the process-wide monitor sink and sends monitor events to it, logging each event first.
 */
package app.push.monitor;

import android.os.Looper;

import app.sdk.push.utils.Logger2;

import org.json.JSONObject;

class MonitorRegistry {
    /**
     * Set by PushStateListener's constructor; null until then.
     */
    private static MonitorSink monitor;

    static void setMonitor(MonitorSink monitorSink) {
        monitor = monitorSink;
    }

    static void sendMonitorEvent(String str, JSONObject jSONObject, JSONObject jSONObject2, JSONObject jSONObject3) {
        Logger2.d("Monitor", "serviceName=" + str + ", category=" + jSONObject + ", metric=" + jSONObject2 + ", extraLog=" + jSONObject3);
        // Read once into a local so the null check and the call use the same sink.
        MonitorSink monitorSink = monitor;
        if (monitorSink != null) {
            monitorSink.monitorEvent(str, jSONObject, jSONObject2, jSONObject3);
        } else {
            // With no sink the event is only logged as an error, not kept for later.
            Logger2.e("Monitor", "monitor impl is null when send event = " + str);
        }
    }

    static Looper getMainLooper() {
        return Looper.getMainLooper();
    }
}
