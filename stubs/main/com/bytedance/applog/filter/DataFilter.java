// Stand-in for the AppLog SDK's event filter: named events that are not to be sent, kept in the
// app's preferences from one version of the app to the next.
package com.bytedance.applog.filter;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataFilter {
    private static final String PREFS = "applog_data_filter";

    private final Set<String> blocked;

    private DataFilter(Set<String> blocked) {
        this.blocked = blocked;
    }

    /** The filter saved last time, or one that lets everything pass. */
    public static DataFilter load(Context context) {
        Set<String> saved = prefs(context).getStringSet("blocked", null);
        return new DataFilter(saved != null ? new HashSet<>(saved) : new HashSet<>());
    }

    /** A filter of the names in config's "blocked" list (none for null), saved for later loads. */
    public static DataFilter create(Context context, JSONObject config) {
        Set<String> blocked = new HashSet<>();
        JSONArray list = config != null ? config.optJSONArray("blocked") : null;
        for (int i = 0; list != null && i < list.length(); i++) {
            blocked.add(list.optString(i));
        }
        prefs(context).edit().putStringSet("blocked", blocked).apply();
        return new DataFilter(blocked);
    }

    public boolean accept(String eventName, JSONObject params) {
        return !blocked.contains(eventName);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
