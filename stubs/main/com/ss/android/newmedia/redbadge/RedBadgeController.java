// Stand-in for the red badge library's controller: the unread count of the current app session,
// shown on the launcher (through RedBadgeHandler) while the badge is enabled. A new session key
// starts again from no count.
package com.ss.android.newmedia.redbadge;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ss.android.newmedia.redbadge.setting.RedbadgeSetting;

public final class RedBadgeController {
    private static volatile RedBadgeController instance;

    private final Context context;
    private final SharedPreferences preferences;
    private final RedBadgeHandler handler = new RedBadgeHandler();

    private RedBadgeController(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("redbadge_state", Context.MODE_PRIVATE);
    }

    public static RedBadgeController getInstance(Context context) {
        if (instance == null) {
            synchronized (RedBadgeController.class) {
                if (instance == null) {
                    instance = new RedBadgeController(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /** Takes the app's session; another session than the last one drops the count. */
    public void setSessionKey(String sessionKey) {
        if (TextUtils.equals(sessionKey, preferences.getString("session_key", null))) {
            return;
        }
        preferences.edit().putString("session_key", sessionKey).putInt("count", 0).apply();
        apply();
    }

    /** Drops the count. */
    public void clear() {
        preferences.edit().putInt("count", 0).apply();
        apply();
    }

    /** Drops the count and the session. */
    public void reset() {
        preferences.edit().remove("session_key").putInt("count", 0).apply();
        apply();
    }

    int getCount() {
        return preferences.getInt("count", 0);
    }

    void apply() {
        handler.applyCount(context, RedbadgeSetting.getInstance(context).isBadgeEnabled() ? getCount() : 0);
    }
}
