/*
 * Creates a new BdtrackerInitializer on each run and calls its init with the application context;
 * the task itself keeps no state.
 */
package com.ss.android.init.tasks;

import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.mpaas.bdtracker.BdtrackerInitializer;

/**
 * Start-up task: starts analytics (device registration, the event dispatcher) and serves it as
 * IBdtrackerService.
 */
public class BdtrackerInitTask implements Runnable {
    @Override
    public void run() {
        new BdtrackerInitializer().init(LaunchApplication.getAppContext());
    }
}
