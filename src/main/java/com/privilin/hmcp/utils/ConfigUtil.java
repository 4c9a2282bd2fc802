/*
 * Works out screen size independent of orientation, a device description, and a speed threshold
 * for play. The threshold, minimumSpeed, is a static that other code sets. Until it is set it is
 * 0, so isAllowedPlay accepts any speed of zero or more.
 */
package com.privilin.hmcp.utils;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.privilin.hmcp.beans.DeviceInfo;

/** The device's screen and model, and the lowest speed a game can still be played at. */
public final class ConfigUtil {
    /** Below this measured speed (kbps) the game is not worth playing; set from the config's minimum bit rate. */
    public static int minimumSpeed;

    private ConfigUtil() {
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Returns the longer side whatever the rotation. A portrait 1080×2340 screen gives width
        // 2340.
        return Math.max(metrics.widthPixels, metrics.heightPixels);
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Returns the shorter side; the same screen gives height 1080.
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    public static boolean isAllowedPlay(int speed) {
        // Inclusive, so a speed exactly equal to minimumSpeed is allowed.
        return speed >= minimumSpeed;
    }

    public static DeviceInfo getDeviceInfo(Context context) {
        DeviceInfo info = new DeviceInfo();
        info.brand = Build.BRAND;
        info.model = Build.MODEL;
        info.osVersion = Build.VERSION.RELEASE;
        info.osName = "Android";
        return info;
    }
}
