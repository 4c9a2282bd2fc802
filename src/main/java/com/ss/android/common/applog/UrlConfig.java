/*
 * Value object whose five final fields are set once by the constructor and read directly.
 */
package com.ss.android.common.applog;

/** The log servers' addresses that AppLog is started with: device register, activation, batches, settings, real-time. */
public class UrlConfig {
    public final String[] mDeviceRegisterUrl;
    public final String mAppActiveUrl;
    public final String[] mApplogURL;
    public final String mApplogSettingsUrl;
    public final String[] mApplogTimelyUrl;

    public UrlConfig(String[] deviceRegisterUrl, String appActiveUrl, String[] applogUrl,
                     String applogSettingsUrl, String[] applogTimelyUrl) {
        // The arrays are stored as given, not copied, so later changes the caller makes to them
        // show through.
        mDeviceRegisterUrl = deviceRegisterUrl;
        mAppActiveUrl = appActiveUrl;
        mApplogURL = applogUrl;
        mApplogSettingsUrl = applogSettingsUrl;
        mApplogTimelyUrl = applogTimelyUrl;
    }
}
