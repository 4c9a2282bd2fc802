// Stand-in for the monitor SDK's collector registry: scene starts and ends go to each registered
// listener that is enabled.
package com.bytedance.monitor.collector;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CollectorManager {
    private static final List<SceneListener> listeners = new CopyOnWriteArrayList<>();

    private CollectorManager() {
    }

    public static void register(SceneListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void unregister(SceneListener listener) {
        listeners.remove(listener);
    }

    public static void sceneStart(String scene) {
        for (SceneListener listener : listeners) {
            if (listener.isEnabled()) {
                listener.onSceneStart(scene);
            }
        }
    }

    public static void sceneEnd(String scene) {
        for (SceneListener listener : listeners) {
            if (listener.isEnabled()) {
                listener.onSceneEnd(scene);
            }
        }
    }
}
