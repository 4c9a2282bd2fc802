// Stand-in for the push SDK's device helpers.
package app.sdk.push.utils;

import android.os.Build;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** Whether the phone is a Xiaomi one (MIUI). */
    public static boolean isMiui() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
