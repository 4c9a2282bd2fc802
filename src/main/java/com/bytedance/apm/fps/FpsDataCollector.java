/*
 * Scene listener that starts the FPS monitor thread when a scene begins and stops it when the
 * scene ends.
 */
package com.bytedance.apm.fps;

import com.bytedance.monitor.collector.SceneListener;

final class FpsDataCollector extends SceneListener {
    @Override
    public boolean isEnabled() {
        // The pending init task runs on the first check and is cleared, so later checks skip it.
        // Enabled means the state is 1 or higher.
        if (FpsMonitorThread.initTask != null) {
            FpsMonitorThread.initTask.run();
            FpsMonitorThread.initTask = null;
        }
        return FpsMonitorThread.state >= 1;
    }

    @Override
    public void onSceneStart(String sceneName) {
        super.onSceneStart(sceneName);
        FpsMonitorThread.startMonitor();
    }

    @Override
    public void onSceneEnd(String sceneName) {
        super.onSceneEnd(sceneName);
        FpsMonitorThread.stopMonitor();
    }
}
