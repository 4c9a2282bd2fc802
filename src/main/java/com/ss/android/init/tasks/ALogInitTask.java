/*
 * Initialises the log singleton with the application context, then registers a supplier of that
 * same singleton in ServiceManager under IALogService.
 */
package com.ss.android.init.tasks;

import com.bytedance.mpaas.alog.ALogServiceImpl;
import com.bytedance.mpaas.alog.IALogService;
import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.news.common.service.manager.ServiceManager;

/** Start-up task: sets up the local log files and serves them as IALogService. */
public class ALogInitTask implements Runnable {
    @Override
    public void run() {
        ALogServiceImpl.getInstance().init(LaunchApplication.getAppContext());
        // Registered only after init, so a lookup through this registration gets an instance that
        // is already initialised.
        ServiceManager.registerService(IALogService.class, ALogServiceImpl::getInstance);
    }
}
