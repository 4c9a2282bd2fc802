/*
 * Rewrites a batch event's impression list: entries in the removed array are dropped, then entries
 * in the added array are appended if they are not already there. Synchronized on the class, so two
 * calls never rewrite lists at once.
 */
package com.ss.android.common.applog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The impressions an A/B version change adds or takes away, applied to a batch event. */
public final class DBHelper {
    /** Impressions the new version adds, and those that went with the old one. */
    public static final JSONArray sNewVersionAddedImpressions = new JSONArray();
    public static final JSONArray sOldVersionAddedImpressions = new JSONArray();

    private DBHelper() {
    }

    /** The event's "impression" list gets the added impressions and loses the old version's. */
    public static synchronized void handleImpression(JSONObject event, JSONArray added, JSONArray removed) {
        if (event == null) {
            return;
        }
        JSONArray current = event.optJSONArray("impression");
        JSONArray result = new JSONArray();
        try {
            for (int i = 0; current != null && i < current.length(); i++) {
                // For example, impression [1,2,3] with removed [2] and added [3,4] gives [1,3,4];
                // a missing list counts as empty.
                if (!contains(removed, current.get(i))) {
                    result.put(current.get(i));
                }
            }
            for (int i = 0; added != null && i < added.length(); i++) {
                if (!contains(result, added.get(i))) {
                    result.put(added.get(i));
                }
            }
            // Written last, so a JSONException leaves the event as it was.
            event.put("impression", result);
        } catch (JSONException ignored) {
        }
    }

    private static boolean contains(JSONArray array, Object value) throws JSONException {
        for (int i = 0; array != null && i < array.length(); i++) {
            // Compares string forms, so the number 5 and the string "5" count as equal.
            if (String.valueOf(array.get(i)).equals(String.valueOf(value))) {
                return true;
            }
        }
        return false;
    }
}
