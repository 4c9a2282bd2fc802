/*
 * Event with a fixed type code and an optional JSON payload built by chaining put calls; data
 * stays null until the first put.
 */
package com.bytedance.xplay.common.model;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayEvent {

    public final int eventType;
    public JSONObject data;

    public PlayEvent(int eventType) {
        this.eventType = eventType;
    }

    public <V> PlayEvent put(final String key, final V value) {
        if (data == null) {
            data = new JSONObject();
        }
        // A JSONException, for example from a NaN or infinite number, is only printed and that key
        // is skipped, so the chain continues.
        try {
            data.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    @Override
    public String toString() {
        return "event:" + eventType + ", data:" + (data == null ? "null" : data.toString());
    }
}
