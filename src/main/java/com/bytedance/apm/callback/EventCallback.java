/*
 * Callback receiving an event's type, metric name and JSON parameters.
 */
package com.bytedance.apm.callback;

import org.json.JSONObject;

public interface EventCallback {
    void onEvent(String eventType, String metric, JSONObject params);
}
