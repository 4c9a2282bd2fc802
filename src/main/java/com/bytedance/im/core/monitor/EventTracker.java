/*
 * getInstance returns a new tracker on every call, not a shared one. Callers set the category and
 * event, add parameters, then call send, which writes one error-level log line.
 */
package com.bytedance.im.core.monitor;

import com.bytedance.im.core.internal.utils.ErrorLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds one monitor event (category, event name, parameters) and sends it to the IM log.
 */
public final class EventTracker {
    private String category;
    private String event;
    /**
     * Parameters build up per tracker; putting the same name again replaces its value.
     */
    private final JSONObject params = new JSONObject();

    private EventTracker() {
    }

    public static EventTracker getInstance() {
        return new EventTracker();
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void put(String name, Object value) {
        try {
            params.put(name, value);
        } catch (JSONException e) {
            // A value org.json refuses, such as a NaN double, is logged and left out of the event.
            ErrorLogger.logException("EventTracker put " + name, e);
        }
    }

    public void send() {
        // An unset category or event prints as null.
        ErrorLogger.error("monitor " + category + "/" + event + " " + params);
    }
}
