package com.bytedance.common.utility;

import android.view.Window;

/**
 * Stand-in for the common utility SDK's vendor status bar helper. Only some vendors' ROMs have a
 * light status bar switch of their own; elsewhere the platform flag that the caller sets is all.
 */
public final class StatusBarUtils {
    private StatusBarUtils() {
    }

    public static boolean isSupported() {
        return false;
    }

    public static void setStatusBarLightMode(boolean isLight, Window window) {
    }
}
