/*
 * Registry stop callback that resumes pushing by calling PushAppManager.doPushStart; handleIntent
 * passes one with each heartbeat.
 */
package com.bytedance.push.self.impl;

import com.bytedance.push.self.impl.app.PushAppRegistry;

class StartListener implements PushAppRegistry.StopListener {
    final PushAppManager manager;

    StartListener(PushAppManager manager) {
        this.manager = manager;
    }

    @Override
    public void onStop() {
        this.manager.doPushStart();
    }
}
