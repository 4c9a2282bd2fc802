/*
 * The task makes one call with the Application object and adds no check or state of its own.
 */
package com.ss.android.init.tasks;

import com.bytedance.mpaas.app.LaunchApplication;

import app.push.log.PushLogInitializer;

/**
 * Start-up task: sets push up in the app's main process (PushInitializer); push registers its
 * channels once the device has its ids.
 */
public class PushInitTask implements Runnable {
    @Override
    public void run() {
        PushLogInitializer.initIfEnabled(LaunchApplication.getApplication());
    }
}
