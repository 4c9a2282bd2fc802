/*
 * Background loop that keeps FpsMonitorThread.elapsed equal to the time since baseTime while
 * monitoring is active.
 */
package com.bytedance.apm.fps;

import android.os.SystemClock;

final class FpsSampleLoop implements Runnable{
    @Override
    public void run() {
        // Only the wait can throw InterruptedException, so an interrupt while paused ends the loop
        // for good.
        try {
            // Refreshes the elapsed time every 5 ms while active, otherwise waits to be notified.
            while (true) {
                if (FpsMonitorThread.paused || FpsMonitorThread.state <= -1) {
                    synchronized (FpsMonitorThread.sampleLock) {
                        // Blocks until another thread notifies sampleLock, then checks the pause
                        // and state flags again.
                        FpsMonitorThread.sampleLock.wait();
                    }
                } else {
                    FpsMonitorThread.elapsed = FpsMonitorThread.uptime() - FpsMonitorThread.baseTime;
                    SystemClock.sleep(5L);
                }
            }
        } catch (InterruptedException ignored) {
        }
    }

}
