// Stand-in for the push SDK's HMS helper: whether the phone has HMS Core (package com.huawei.hwid)
// new enough for HMS push.
package sdk.hms;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class HmsVersionChecker {
    public static final String HMS_PACKAGE = "com.huawei.hwid";
    /** HMS Core 2.5.3 or newer. */
    public static final long MIN_VERSION = 20503000L;

    private HmsVersionChecker() {
    }

    public static boolean isVersionSupported(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(HMS_PACKAGE, 0);
            return info.getLongVersionCode() >= MIN_VERSION;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
