// Stand-in for the AppLog SDK's session events: "launch" (a session starts), "page" (a screen is
// shown, resume = true, or left, with how long it was shown) and "terminate" (a session ends, with
// its length).
package com.bytedance.applog.event;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionEvent extends Event {
    public static final String LAUNCH = "launch";
    public static final String PAGE = "page";
    public static final String TERMINATE = "terminate";

    private final String name;
    public boolean resume;
    public String page;
    public long duration;
    public String lastSessionId;
    public String newSessionId;

    public SessionEvent(String name) {
        this.name = name;
    }

    @Override
    public String getTag() {
        return name;
    }

    @Override
    protected void fill(JSONObject json) throws JSONException {
        if (PAGE.equals(name)) {
            json.put("page_key", page);
            json.put("is_resume", resume);
        }
        json.put("duration", duration);
        json.put("last_session_id", lastSessionId);
    }

    @Override
    protected void read(JSONObject json) {
        page = json.optString("page_key", null);
        resume = json.optBoolean("is_resume");
        duration = json.optLong("duration");
        lastSessionId = json.optString("last_session_id", null);
    }
}
