/*
 * Runnable that runs PushAppManager.init on the thread it is posted to.
 */
package com.bytedance.push.self.impl;

class InitTask implements Runnable {
    final PushAppManager manager;

    InitTask(PushAppManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        this.manager.init();
    }
}
