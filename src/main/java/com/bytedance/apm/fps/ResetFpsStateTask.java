/*
 * Under stateLock, sets the monitor state to -2 when it is 1 or Integer.MAX_VALUE, and leaves any
 * other state unchanged.
 */
package com.bytedance.apm.fps;

final class ResetFpsStateTask implements Runnable {
    @Override
    public void run() {
        synchronized (FpsMonitorThread.stateLock) {
            if (FpsMonitorThread.state == Integer.MAX_VALUE || FpsMonitorThread.state == 1) {
                FpsMonitorThread.state = -2;
            }
        }
    }
}
