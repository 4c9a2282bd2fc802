/*
 * Passes the A/B version string straight to AppLog2.setAbSdkVersion and keeps no state of its own.
 */
package com.ss.android.common.applog;

import com.bytedance.applog.AppLog2;

/** Sets the A/B test version that analytics events carry. */
public class TeaAgent {

    public static void setAbSDKVersion(String abSDKVersion) {
        AppLog2.setAbSdkVersion(abSDKVersion);
    }
}
