// Stand-in for the AppLog SDK's record of the last event of each A/B version: an event's version
// tag is the ab_sdk_version of its parameters.
package com.bytedance.applog.util;

import com.bytedance.applog.event.Event;
import com.bytedance.applog.event.PageEvent;

import java.util.HashMap;
import java.util.Map;

public class EventVersions {
    private final Map<String, String> lastTagByVersion = new HashMap<>();

    public static String getVersionTag(Event event) {
        if (event instanceof PageEvent && ((PageEvent) event).getParams() != null) {
            return ((PageEvent) event).getParams().optString("ab_sdk_version", null);
        }
        return null;
    }

    public synchronized void dispatch(String tag, String version) {
        lastTagByVersion.put(version, tag);
    }
}
