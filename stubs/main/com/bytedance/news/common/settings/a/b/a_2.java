// Stand-in for the Settings SDK: the record of which settings keys the app has read.
package com.bytedance.news.common.settings.a.b;

import android.content.Context;

import com.bytedance.news.common.settings.a.e_2;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Notes each settings key the app reads (a(key)), logging the first read of each through the
 * app's settings logger. b() says whether app settings share one SharedPreferences: here each
 * settings interface keeps its own (its storageKey), so it is false.
 */
public final class a_2 {
    private static volatile a_2 instance;

    private final Set<String> exposedKeys = Collections.newSetFromMap(new ConcurrentHashMap<>());

    private a_2() {
    }

    public static a_2 a(Context context) {
        if (instance == null) {
            synchronized (a_2.class) {
                if (instance == null) {
                    instance = new a_2();
                }
            }
        }
        return instance;
    }

    public void a(String key) {
        if (exposedKeys.add(key)) {
            e_2 logger = com.bytedance.news.common.settings.b.a_2.getConfig().getSettingsLogger();
            if (logger != null && logger.c()) {
                logger.e("exposed", "settings key read: " + key);
            }
        }
    }

    public boolean b() {
        return false;
    }
}
