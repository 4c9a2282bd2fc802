/*
 * Reads the self-push enable flag for the application that AppProvider returns, for callers
 * without a Context.
 */
package com.bytedance.push.self.impl;

import com.bytedance.push.settings.SettingsManager;
import com.ss.android.message.AppProvider;

public class PushEnabledChecker {
    public static boolean isSelfPushEnabled() {
        boolean enabled = false;
        if (SettingsManager.obtain(AppProvider.getApp(), SelfPushEnableSettings.class).isSelfPushEnable()) {
            enabled = true;
        }

        return enabled;
    }
}
