/*
 * Loads a properties asset from the application's assets once and reads single keys from it.
 * getReleaseBuild returns the "release_build" entry as text.
 */
package com.bytedance.apm.util;

import android.content.Context;

import com.bytedance.apm.ApmContext;

import java.util.Properties;

public class AssetConfig {
    /**
     * Cached after the first load. It stays an empty object if the asset could not be read, and
     * later calls do not retry.
     */
    private static Properties properties;

    private static Object getProperty(String key) {
        Object value = null;
        loadProperties();
        try {
            if (properties.containsKey(key)) {
                value = properties.get(key);
            }
        } catch (Exception ignored) {
        }
        return value;
    }

    private static void loadProperties() {
        Context context = ApmContext.getContext();
        if (properties == null) {
            properties = new Properties();
            try {
                properties.load(context.getApplicationContext().getAssets().open("slardar.properties"));
            } catch (Throwable th) {
            }
        }
    }

    public static String getReleaseBuild() {
        // A missing key gives the text "null", not a null reference, because String.valueOf
        // receives an Object.
        String release_build = String.valueOf(getProperty("release_build"));
        return release_build;
    }
}
