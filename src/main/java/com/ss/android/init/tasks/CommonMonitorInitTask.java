/*
 * Makes two calls on the monitor singleton in a fixed order: APM setup with the application
 * context first, then the device-ready hook.
 */
package com.ss.android.init.tasks;

import com.bytedance.commonmonitoradapter.MonitorInitializer;
import com.bytedance.mpaas.app.LaunchApplication;

/**
 * Start-up task: sets up performance monitoring, which starts reporting once the device id is
 * known.
 */
public class CommonMonitorInitTask implements Runnable {
    @Override
    public void run() {
        MonitorInitializer.getInstance().initApm(LaunchApplication.getAppContext());
        MonitorInitializer.getInstance().initWhenDeviceReady();
    }
}
