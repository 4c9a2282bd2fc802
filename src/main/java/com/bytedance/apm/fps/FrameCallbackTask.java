/*
 * Runnable run per frame that calls the monitor's onFrame through the setup task and swallows any
 * Throwable.
 */
package com.bytedance.apm.fps;

class FrameCallbackTask implements Runnable {

    final ChoreographerHookTask setupTask;

    FrameCallbackTask(ChoreographerHookTask setupTask) {
        this.setupTask = setupTask;
    }

    @Override
    public void run() {
        try {
            setupTask.monitor.onFrame();
        } catch (Throwable ignored) {
        }

    }
}
