/*
 * Runnable that starts FPS sampling on FpsMonitorThread.
 */
package com.bytedance.apm.fps;

final class StartFpsTask implements Runnable {
    @Override
    public void run() {
        FpsMonitorThread.startSampling();
    }
}
