/*
 * Looks up AppInfoProvider in ServiceManager and starts CrashCore with the application context and
 * that provider's crash parameters.
 */
package com.ss.android.init.tasks;

import com.bytedance.crash.CrashCore;
import com.bytedance.mpaas.app.AppInfoProvider;
import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.news.common.service.manager.ServiceManager;

/**
 * Start-up task: starts crash reporting (uncaught exceptions of the app's threads are stored and
 * reported on the next start, with the app's crash parameters).
 */
public class NpthInitTask implements Runnable {
    @Override
    public void run() {
        // AppInfoProvider has to be registered in ServiceManager before this task runs.
        AppInfoProvider appInfo = ServiceManager.getService(AppInfoProvider.class);
        CrashCore.init(LaunchApplication.getAppContext(), appInfo.getNpthCommonParam());
    }
}
