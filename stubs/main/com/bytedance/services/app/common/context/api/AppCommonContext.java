// Stand-in for the app-common-context service API: the app's identity (ids, names, versions,
// channel) and its context, as handed to SDKs such as the update SDK.
package com.bytedance.services.app.common.context.api;

import android.content.Context;

public interface AppCommonContext {
    int getAid();

    String getAppName();

    String getChannel();

    Context getContext();

    String getDeviceId();

    String getAbClient();

    String getAbFeature();

    long getAbFlag();

    String getAbGroup();

    String getAbVersion();

    int getManifestVersionCode();

    String getManifestVersion();

    String getStringAppName();

    String getTweakedChannel();

    int getUpdateVersionCode();

    String getVersion();

    int getVersionCode();

    String getFeedbackAppKey();

    String getSdkAppId();
}
