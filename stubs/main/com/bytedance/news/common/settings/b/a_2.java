// Stand-in for the Settings SDK: the config the app supplies, loaded once.
package com.bytedance.news.common.settings.b;

import android.content.Context;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.SettingsConfig;
import com.bytedance.news.common.settings.SettingsConfigProvider;

/**
 * The app's SettingsConfig, taken once from the SettingsConfigProvider that ServiceManager finds;
 * b() is the context it names.
 */
public final class a_2 {
    private static volatile SettingsConfig config;

    private a_2() {
    }

    public static SettingsConfig getConfig() {
        if (config == null) {
            synchronized (a_2.class) {
                if (config == null) {
                    SettingsConfigProvider provider = ServiceManager.getService(SettingsConfigProvider.class);
                    if (provider == null) {
                        throw new IllegalStateException("no SettingsConfigProvider");
                    }
                    config = provider.getConfig();
                }
            }
        }
        return config;
    }

    public static Context b() {
        return getConfig().getContext();
    }
}
