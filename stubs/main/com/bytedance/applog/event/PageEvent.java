// Stand-in for the AppLog SDK's named (v3) event: an event name with its parameters.
package com.bytedance.applog.event;

import org.json.JSONException;
import org.json.JSONObject;

public class PageEvent extends Event {
    static final String TAG = "event_v3";

    private String eventName;
    private JSONObject params;

    public PageEvent(String eventName, JSONObject params) {
        this.eventName = eventName;
        this.params = params;
    }

    public String getEventName() {
        return eventName;
    }

    public JSONObject getParams() {
        return params;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    protected void fill(JSONObject json) throws JSONException {
        json.put("event", eventName);
        json.put("params", params != null ? params : new JSONObject());
    }

    @Override
    protected void read(JSONObject json) {
        eventName = json.optString("event");
        params = json.optJSONObject("params");
    }
}
