// Stand-in for the AppLog SDK's packed batch: the header and events of one request body, with its
// send status (0 until a send failed with a code).
package com.bytedance.applog.event;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataEvent {
    public final long id;
    public final byte[] data;
    public int status;

    DataEvent(long id, byte[] data) {
        this.id = id;
        this.data = data;
    }

    /** The request body for these events: {"magic_tag", "header", "<tag>": [events...]}. */
    public static byte[] pack(List<Event> events, JSONObject header) {
        JSONObject body = new JSONObject();
        try {
            body.put("magic_tag", "ss_app_log");
            body.put("header", header);
            for (Event event : events) {
                JSONArray list = body.optJSONArray(event.getTag());
                if (list == null) {
                    list = new JSONArray();
                    body.put(event.getTag(), list);
                }
                list.put(event.toJson());
            }
            body.put("local_time", System.currentTimeMillis() / 1000);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return body.toString().getBytes(StandardCharsets.UTF_8);
    }
}
