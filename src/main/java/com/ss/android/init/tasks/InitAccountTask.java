/*
 * A stateless task: each run passes the application context to the static AccountInitializer.init
 * and does nothing else.
 */
package com.ss.android.init.tasks;

import com.bytedance.bdoligame.account.network.AccountInitializer;
import com.bytedance.mpaas.app.LaunchApplication;

/**
 * Start-up task: sets up the account SDK over the app's HTTP layer, with the session token, the
 * security SDK ids and the account polling.
 */
public class InitAccountTask implements Runnable {
    @Override
    public void run() {
        AccountInitializer.init(LaunchApplication.getAppContext());
    }
}
