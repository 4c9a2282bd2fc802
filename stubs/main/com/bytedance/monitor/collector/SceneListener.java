// Stand-in for the monitor SDK's scene listener: hears when a scene (a screen shown) starts and
// ends while it is enabled; the base keeps the current scene's name.
package com.bytedance.monitor.collector;

public abstract class SceneListener {
    private volatile String scene;

    public abstract boolean isEnabled();

    public void onSceneStart(String sceneName) {
        scene = sceneName;
    }

    public void onSceneEnd(String sceneName) {
        scene = null;
    }

    public String getScene() {
        return scene;
    }
}
