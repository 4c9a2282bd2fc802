/*
 * Static entry points that put a message and an optional throwable's text into one event. That
 * event goes to the AppMonitor singleton.
 */
package com.bytedance.services.apm.api;

import com.bytedance.apm.monitor.AppMonitor;

import org.json.JSONException;
import org.json.JSONObject;

/** Reports the monitor's own problems to the monitor server ("apm_error" events). */
public final class ApmReporter {
    private ApmReporter() {
    }

    public static void reportMessage(String message) {
        report(message, null);
    }

    public static void reportException(Throwable throwable, String tag) {
        // The tag becomes the event's message, and only the throwable's toString is sent, not its
        // stack trace.
        report(tag, throwable);
    }

    private static void report(String message, Throwable throwable) {
        // A JSONException anywhere in this block drops the event without anything being reported.
        try {
            JSONObject event = new JSONObject();
            event.put("service", "apm_error");
            event.put("message", message);
            if (throwable != null) {
                event.put("exception", throwable.toString());
            }
            AppMonitor.getInstance().report(event);
        } catch (JSONException ignored) {
        }
    }
}
