// Stand-in for the AppLog SDK's built-in server addresses: the batch and activation URLs of the
// log servers of a region (the app uses region 0).
package com.bytedance.applog.util;

import com.bytedance.applog.AppInfo2;

public final class ConfigDefaults {
    private static final String LOG_HOST = "https://log.example";

    private ConfigDefaults() {
    }

    public static AppInfo2 create(int region) {
        return new AppInfo2.Builder()
                .setRegion(String.valueOf(region))
                .setHostUrls(new String[]{LOG_HOST + "/service/2/app_log/"})
                .setAppKey(LOG_HOST + "/service/2/app_activate/")
                .build();
    }
}
