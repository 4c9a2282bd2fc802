/*
 * Both checks only compare Build.MANUFACTURER with fixed names, ignoring case, and isVendorRom
 * accepts either of two names; no property or class is probed here.
 */
package app.sdk.base.display;

import android.os.Build;

/** Tells which vendor's ROM the device runs, for the vendor cutout APIs before API 28. */
public final class RomChecker {
    private RomChecker() {
    }

    /** A ROM with the HwNotchSizeUtil cutout API. */
    public static boolean isVendorRom() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) || "HONOR".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** A ROM that tells its cutout through the ro.miui.notch property. */
    public static boolean isAlternateVendorRom() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
