/*
 * Turns a platform key into a wrapper instance: it looks the class name up in the shared registry
 * and calls the no-argument constructor through reflection. An unknown or empty entry yields null,
 * while a registered class that cannot be loaded or instantiated becomes an
 * IllegalArgumentException.
 */
package com.bytedance.xplay;

import android.text.TextUtils;

import com.bytedance.xplay.common.manager.PlatformWrapper;

public class ManagerFactory {
    private static String lastManagerKey = "";

    // Instantiates the wrapper class registered for the given platform key by reflection.
    public static PlatformWrapper createManager(String key) {
        // Recorded before the lookup, so it holds this key even when creation returns null or
        // throws.
        lastManagerKey = key;
        String className = ManagerRegistry.MANAGER_CLASSES.get(key);
        if (!TextUtils.isEmpty(className)) {
            try {
                return (PlatformWrapper) Class.forName(className).newInstance();
            } catch (IllegalAccessException | InstantiationException | ClassNotFoundException e) {
                throw new IllegalArgumentException("createManager fail: " + e.getMessage() + ", check gradle config when build!");
            }
        } else {
            return null;
        }
    }
}
