/*
 * Runnable that registers one callback with PushAppManager on the handler thread. It does so only
 * if the self-push enable flag is set when it runs; otherwise the registration is dropped with a
 * debug log.
 */
package com.bytedance.push.self.impl;

import com.bytedance.common.utility.Logger;
import com.bytedance.push.self.PushAppCallback;
import com.bytedance.push.settings.SettingsManager;

class RegisterTask implements Runnable {
    final PushAppCallback app;
    final PushAppManager manager;

    RegisterTask(PushAppManager manager, PushAppCallback app) {
        this.manager = manager;
        this.app = app;
    }

    @Override
    public void run() {
        if (SettingsManager.obtain(this.manager.context, SelfPushEnableSettings.class).isSelfPushEnable()) {
            this.manager.registerPushApp(this.app);
        } else if (Logger.debug()) {
            Logger.d("BDPush_Self", "has unregistered");
        }
    }
}
