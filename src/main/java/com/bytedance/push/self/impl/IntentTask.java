/*
 * Runnable that carries one intent to PushAppManager.handleIntent, but only while the self-push
 * enable flag is set; otherwise it drops the intent with a debug log.
 */
package com.bytedance.push.self.impl;

import android.content.Intent;

import com.bytedance.common.utility.Logger;
import com.bytedance.push.settings.SettingsManager;

class IntentTask implements Runnable {
    final Intent intent;
    final PushAppManager manager;

    IntentTask(PushAppManager manager, Intent intent) {
        this.manager = manager;
        this.intent = intent;
    }

    @Override
    public void run() {
        // The flag is read when the task runs, not when it was posted.
        if (SettingsManager.obtain(this.manager.context, SelfPushEnableSettings.class).isSelfPushEnable()) {
            this.manager.handleIntent(this.intent);
        } else if (Logger.debug()) {
            Logger.d("BDPush_Self", "has unregistered");
        }
    }
}
