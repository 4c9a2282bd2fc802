/*
 * A holder that cannot be instantiated, for the callback that reports the check's outcome, with
 * the app id, context, device id and OS version on success.
 */
package com.ss.android.common.applog;

import android.content.Context;

/** The check that the device is registered before a user profile is sent. */
public final class UserProfileHelper {
    private UserProfileHelper() {
    }

    public interface UserProfileCheckCallback {
        void onCheckSuccess(String appId, Context context, String deviceId, String osVersion);

        void onCheckFail();
    }
}
