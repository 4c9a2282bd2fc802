/*
 * Initialises TTNet with the application context first, then installs a common-parameter provider
 * that fills each map it is given with the app's identity, platform and device ids.
 */
package com.ss.android.init.tasks;

import com.bytedance.applog.AppLog2;
import com.bytedance.frameworks.baselib.network.http.NetworkParams;
import com.bytedance.mpaas.app.AppInfo;
import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.ttnet.TTNetInit;

/**
 * Start-up task: sets up the HTTP layer that every request of the app goes through, with the
 * app's common parameters.
 */
public class TTNetInitTask implements Runnable {
    @Override
    public void run() {
        TTNetInit.init(LaunchApplication.getAppContext());
        // The lambda runs whenever the network layer calls the provider, not here, so device and
        // install ids that AppLog2 obtains later still reach later requests.
        NetworkParams.setCommonParamsProvider(params -> {
            AppInfo appInfo = AppInfo.getInstatnce();
            params.put("aid", appInfo.getAid());
            params.put("app_name", appInfo.getAppName());
            params.put("channel", appInfo.getChannel());
            params.put("version_code", appInfo.getVersionCode());
            params.put("version_name", appInfo.getVersionName());
            params.put("device_platform", "android");
            params.put("device_id", AppLog2.getDeviceId());
            params.put("iid", AppLog2.getInstallId());
        });
    }
}
