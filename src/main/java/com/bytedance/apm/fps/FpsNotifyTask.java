/*
 * Runnable that tells each registered observer about one time range, tagged with the class name of
 * the current top activity.
 */
package com.bytedance.apm.fps;

import com.bytedance.apm.core.ActivityLifeObserver;
import com.bytedance.apm.perf.FpsObserver;

import java.util.Iterator;

class FpsNotifyTask implements Runnable {

    final ChoreographerFpsMonitor monitor;
    final long startTime;
    final long endTime;

    FpsNotifyTask(ChoreographerFpsMonitor monitor,
                  long startTime,
                  long endTime) {
        this.monitor = monitor;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public void run() {
        // Each element is cast to FpsObserver. A listener of any other type throws
        // ClassCastException, and the observers after it are not notified.
        for (Iterator iterator = monitor.listeners.iterator(); iterator.hasNext(); ) {
            FpsObserver listener = (FpsObserver) iterator.next();
            listener.onFrameRange(ActivityLifeObserver.getInstance().getTopActivityClassName(), startTime, endTime);
        }
    }
}
