// Stand-in for the AppLog SDK's event model: one tracked event, stamped when it is made, with the
// session it belongs to; it turns into the JSON that a batch carries and back.
package com.bytedance.applog.event;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Event implements Cloneable {
    public long timestamp;
    public String sessionId;

    protected Event() {
        timestamp = System.currentTimeMillis();
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /** The kind of event, which is also its list's name in a batch. */
    public abstract String getTag();

    protected abstract void fill(JSONObject json) throws JSONException;

    protected abstract void read(JSONObject json);

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("tag", getTag());
            json.put("local_time_ms", timestamp);
            json.put("session_id", sessionId);
            fill(json);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    /** The event a toJson() string describes (events forwarded from another process). */
    public static Event parse(String text) {
        try {
            JSONObject json = new JSONObject(text);
            String tag = json.optString("tag");
            Event event = PageEvent.TAG.equals(tag) ? new PageEvent(null, null) : new SessionEvent(tag);
            event.timestamp = json.optLong("local_time_ms");
            event.sessionId = json.optString("session_id", null);
            event.read(json);
            return event;
        } catch (JSONException e) {
            throw new IllegalArgumentException("not an event: " + text, e);
        }
    }

    @Override
    public Event clone() {
        try {
            return (Event) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
