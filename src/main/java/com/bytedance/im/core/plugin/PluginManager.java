/*
 * Lazily created singleton holding release callbacks; release runs them in the order they were
 * added.
 */
package com.bytedance.im.core.plugin;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plug-ins that hold session state; release() tells each the session is over.
 */
public final class PluginManager {
    /**
     * Set to true the first time getInstance creates the instance, and nothing here resets it.
     */
    public static volatile boolean initialized;
    private static PluginManager instance;

    private final List<Runnable> releasers = new CopyOnWriteArrayList<>();

    private PluginManager() {
    }

    public static synchronized PluginManager getInstance() {
        if (instance == null) {
            instance = new PluginManager();
            initialized = true;
        }
        return instance;
    }

    public void addReleaser(Runnable releaser) {
        releasers.add(releaser);
    }

    /**
     * Callbacks stay registered after release, so a second call runs all of them again.
     */
    public void release() {
        for (Runnable releaser : releasers) {
            // An exception from one callback stops the ones after it.
            releaser.run();
        }
    }
}
