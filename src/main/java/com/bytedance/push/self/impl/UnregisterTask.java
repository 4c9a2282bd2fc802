/*
 * Runnable that removes one app record, under the key it was given, from the registry, the map and
 * the stored list.
 */
package com.bytedance.push.self.impl;

class UnregisterTask implements Runnable {
    final long appId;
    final PushAppManager manager;

    UnregisterTask(PushAppManager manager, long appId) {
        this.manager = manager;
        this.appId = appId;
    }

    @Override
    public void run() {
        this.manager.removeAppFromRegistry(this.appId);
    }
}
