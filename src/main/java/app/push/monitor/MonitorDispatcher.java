/*
 * Each on* method builds a JSONObject in send, with the service name stored under "service", and
 * posts it as one MSG_EVENT message on a handler made on first use. handleMessage takes the name
 * back out and passes the rest to MonitorRegistry.sendMonitorEvent.
 */
package app.push.monitor;

import android.os.Message;

import com.bytedance.common.utility.collection.WeakHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns push's state and error callbacks into monitor events. They are passed through the main
 * looper, so they reach the monitor one at a time and in the order they came.
 */
final class MonitorDispatcher {
    private static final int MSG_EVENT = 1;

    private static WeakHandler handler;
    /** The handler's callback, held here as the handler holds it only weakly. */
    private static final MainMessageCallback callback = new MainMessageCallback();

    private MonitorDispatcher() {
    }

    private static synchronized WeakHandler handler() {
        if (handler == null) {
            handler = new WeakHandler(MonitorRegistry.getMainLooper(), callback);
        }
        return handler;
    }

    static void onMonitorEvent(int channel, int code, String errorCode, String message) {
        send("push_monitor_event", "channel", channel, "code", code, "error_code", errorCode, "message", message);
    }

    static void onAlertCode(int code) {
        send("push_alert", "code", code);
    }

    static void onPause() {
        send("push_pause");
    }

    static void onResume() {
        send("push_resume");
    }

    static void onCode(int code) {
        send("push_code", "code", code);
    }

    static void onNamedEvent(int channel, String name) {
        send("push_named_event", "channel", channel, "name", name);
    }

    static void onFlag(boolean flag, String name) {
        send("push_flag", "flag", flag, "name", name);
    }

    static void onError(int code, String message) {
        send("push_error", "code", code, "message", message);
    }

    /** A service name followed by name/value pairs for the event's category. */
    private static void send(String serviceName, Object... pairs) {
        JSONObject category = new JSONObject();
        try {
            // Pairs are read two at a time, so an odd trailing name is ignored: ("a", 1, "b")
            // yields only a=1. A null value, such as a null message, leaves its key out, because
            // org.json's put removes the key for null.
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                category.put((String) pairs[i], pairs[i + 1]);
            }
            // Put last, so it overwrites any pair that also used the name service.
            category.put("service", serviceName);
        } catch (JSONException e) {
            // A JSON error drops the event without posting it.
            return;
        }
        handler().obtainMessage(MSG_EVENT, category).sendToTarget();
    }

    static void handleMessage(Message message) {
        if (message.what == MSG_EVENT) {
            JSONObject category = (JSONObject) message.obj;
            String serviceName = category.optString("service");
            // Removed so the category that reaches the monitor holds only the event's own pairs;
            // the object is changed in place.
            category.remove("service");
            MonitorRegistry.sendMonitorEvent(serviceName, category, null, null);
        }
    }
}
