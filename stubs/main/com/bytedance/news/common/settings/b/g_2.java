// Stand-in for the Settings SDK: what each settings implementation last took in.
package com.bytedance.news.common.settings.b;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Per settings implementation (key): the VERSION of the implementation that last ran (b/a), the
 * token of the settings it last stored (c), and a once-only mark (d/e). a(key, id) says whether
 * the settings saved locally under id are newer than what the key last stored.
 */
public final class g_2 {
    private static final String PREFS = "settings_meta";
    private static volatile g_2 instance;

    private final Context context;
    private final SharedPreferences prefs;

    private g_2(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static g_2 a(Context context) {
        if (instance == null) {
            synchronized (g_2.class) {
                if (instance == null) {
                    instance = new g_2(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public int b(String key) {
        return prefs.getInt("version_" + key, 0);
    }

    public void a(String key, int version) {
        prefs.edit().putInt("version_" + key, version).apply();
    }

    public boolean a(String key, String id) {
        return !TextUtils.equals(prefs.getString("token_" + key, null), e_2.a(context).getToken(id));
    }

    public void c(String key, String token) {
        prefs.edit().putString("token_" + key, token).apply();
    }

    public boolean d(String key) {
        return prefs.getBoolean("once_" + key, false);
    }

    public void e(String key) {
        prefs.edit().putBoolean("once_" + key, true).apply();
    }
}
