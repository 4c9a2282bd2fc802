/*
 * Treats a device as restricted only when the system UserManager reports a demo user; without a
 * UserManager the device is not restricted.
 */
package com.bytedance.applog.collector;

import android.content.Context;
import android.os.UserManager;

/** Tells whether device identifiers may be collected on this device. */
public final class PrivacyChecker {
    private PrivacyChecker() {
    }

    /** A demo (retail mode) user's device gives no identifiers. */
    public static boolean isRestricted(Context context) {
        UserManager um = (UserManager) context.getSystemService(Context.USER_SERVICE);
        return um != null && um.isDemoUser();
    }
}
