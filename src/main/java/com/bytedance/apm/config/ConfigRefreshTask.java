/*
 * Calls refresh on the receiver's CubeApi service and swallows any Throwable, so a failing refresh
 * never escapes to the thread running it.
 */
package com.bytedance.apm.config;

class ConfigRefreshTask implements Runnable {
    final ProcessNameReceiver receiver;

    ConfigRefreshTask(ProcessNameReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        try {
            receiver.service.refresh();
        } catch (Throwable e) {
            //ignore
        }
    }
}
