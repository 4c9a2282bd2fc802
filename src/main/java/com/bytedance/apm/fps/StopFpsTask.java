/*
 * Tears down FPS monitoring: it drops all queued handler callbacks, unregisters the scene
 * listener, quits the handler thread and clears the instance.
 */
package com.bytedance.apm.fps;

import com.bytedance.monitor.collector.CollectorManager;

final class StopFpsTask implements Runnable {
    @Override
    public void run() {
        FpsMonitorThread.handler.removeCallbacksAndMessages(null);
        CollectorManager.unregister(FpsMonitorThread.sceneListener);
        FpsMonitorThread.handlerThread.quit();
        FpsMonitorThread.instance = null;
    }
}
