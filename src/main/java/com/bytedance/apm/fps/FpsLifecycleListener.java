/*
 * Scene listener that passes scene start and end on to a ChoreographerFpsMonitor and reports that
 * monitor's enabled flag.
 */
package com.bytedance.apm.fps;

import com.bytedance.monitor.collector.SceneListener;

class FpsLifecycleListener extends SceneListener {

    final ChoreographerFpsMonitor monitor;

    FpsLifecycleListener(ChoreographerFpsMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public boolean isEnabled() {
        return monitor.enabled;
    }

    @Override
    public void onSceneStart(String sceneName) {
        super.onSceneStart(sceneName);
        // The base class handles the scene first, then the monitor starts tracking under the same
        // scene name.
        ChoreographerFpsMonitor.onSceneStart(monitor, sceneName);
    }

    @Override
    public void onSceneEnd(String sceneName) {
        super.onSceneEnd(sceneName);
        monitor.endScene();
    }
}
