/*
 * A single app-wide SharedPreferences file, "hmcp_data", behind a lazily built singleton. Cloud
 * ids are stored as a pair: HMCP_CID holds the cache key and HMCP_CID_VALUE holds the id. A lookup
 * returns the id only when the keys match.
 */
package com.privilin.hmcp.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's saved values: the device id, the last cloud id and the key it was saved under. */
public final class DataUtils {
    private static DataUtils instance;
    private final SharedPreferences preferences;

    private DataUtils(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("hmcp_data", Context.MODE_PRIVATE);
    }

    public static synchronized DataUtils getSharedInstance(Context context) {
        if (instance == null) {
            // Built from the first caller's application context; later contexts are ignored.
            instance = new DataUtils(context);
        }
        return instance;
    }

    public void putPreferences(String key, String value) {
        // apply() writes to disk in the background; the new value is readable at once.
        preferences.edit().putString(key, value).apply();
    }

    public String getPreferences(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /**
     * The cloud id saved for a user, game, key and channel (the cache key HmcpRequest builds), or
     * the default when the last saved cloud id belongs to another cache key.
     */
    public String getCidPreferences(String cacheKey, String defaultValue) {
        // cacheKey must be non-null because equals is called on it. For example, a saved key
        // "u1g1" queried with "u1g2" returns the default.
        if (!cacheKey.equals(preferences.getString("HMCP_CID", null))) {
            return defaultValue;
        }
        return preferences.getString("HMCP_CID_VALUE", defaultValue);
    }
}
