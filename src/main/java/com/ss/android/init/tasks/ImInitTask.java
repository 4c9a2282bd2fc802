/*
 * Hands IM setup to ImInitializer, passing the Application object itself rather than a plain
 * context; the task keeps no state.
 */
package com.ss.android.init.tasks;

import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.mpaas.im.ImInitializer;

/**
 * Start-up task: sets up the IM core (options, host bridge, socket listener) and, for a signed-in
 * user, starts the IM session.
 */
public class ImInitTask implements Runnable {
    @Override
    public void run() {
        ImInitializer.init(LaunchApplication.getApplication());
    }
}
