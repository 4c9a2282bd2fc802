// Stand-in for the red badge library's settings: whether the launcher badge is on, and its
// configuration JSON, in SharedPreferences.
package com.ss.android.newmedia.redbadge.setting;

import android.content.Context;
import android.content.SharedPreferences;

public final class RedbadgeSetting {
    private static volatile RedbadgeSetting instance;

    private final SharedPreferences preferences;

    private RedbadgeSetting(Context context) {
        preferences = context.getSharedPreferences("redbadge_setting", Context.MODE_PRIVATE);
    }

    public static RedbadgeSetting getInstance(Context context) {
        if (instance == null) {
            synchronized (RedbadgeSetting.class) {
                if (instance == null) {
                    instance = new RedbadgeSetting(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void setBadgeEnabled(boolean enabled) {
        preferences.edit().putBoolean("badge_enabled", enabled).apply();
    }

    public boolean isBadgeEnabled() {
        return preferences.getBoolean("badge_enabled", false);
    }

    public void setBadgeConfig(String config) {
        preferences.edit().putString("badge_config", config).apply();
    }
}
