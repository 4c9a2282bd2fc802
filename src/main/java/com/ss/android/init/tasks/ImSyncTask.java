/*
 * A stateless task whose every run makes one call, IMStateCenter.initUser, with no arguments.
 */
package com.ss.android.init.tasks;

import com.bytedance.mpaas.im.IMStateCenter;

/**
 * Start-up task of the main screen: starts the IM session of the user signed in by now (the one
 * at process start may have been nobody), which syncs the conversations.
 */
public class ImSyncTask implements Runnable {
    @Override
    public void run() {
        IMStateCenter.initUser();
    }
}
