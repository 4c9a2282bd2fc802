// Stand-in for the Settings SDK: the settings of the last successful fetch, saved locally.
package com.bytedance.news.common.settings.b;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.news.common.settings.a.d_2;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * The settings of the last successful fetch for an id ("" for the app settings), kept in
 * SharedPreferences with a token new to each fetch; a(id) reads them back, null before any fetch.
 */
public final class e_2 {
    private static final String PREFS = "settings_local_cache";
    private static volatile e_2 instance;

    private final SharedPreferences prefs;

    private e_2(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static e_2 a(Context context) {
        if (instance == null) {
            synchronized (e_2.class) {
                if (instance == null) {
                    instance = new e_2(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public d_2 a(String id) {
        String raw = prefs.getString("settings_" + id, null);
        if (raw == null) {
            return null;
        }
        try {
            return new d_2(new JSONObject(raw), getToken(id));
        } catch (JSONException e) {
            return null;
        }
    }

    /** Saves the settings of a fetch under id and returns the token given to them. */
    public String save(String id, JSONObject settings) {
        String token = UUID.randomUUID().toString();
        prefs.edit()
                .putString("settings_" + id, settings.toString())
                .putString("token_" + id, token)
                .commit();
        return token;
    }

    /** The token of the settings saved under id, or null. */
    public String getToken(String id) {
        return prefs.getString("token_" + id, null);
    }
}
