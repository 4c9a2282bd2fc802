/*
 * Queued by init on the executor; initializes the manager's event reporter with the config's
 * context.
 */
package com.bytedance.bdturing;

class TuringInitTask implements Runnable {

    final BdTuringManager manager;
    final VerifyConfig config;

    TuringInitTask(BdTuringManager manager, VerifyConfig config) {
        this.manager = manager;
        this.config = config;
    }

    @Override
    public void run() {
        manager.reporter.init(this.config.getContext());
    }
}
