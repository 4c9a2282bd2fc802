// Stand-in for the Settings SDK: the app's source of its settings config.
package com.bytedance.news.common.settings;

/** Implemented by the app and found through ServiceManager (META-INF/services). */
public interface SettingsConfigProvider {
    SettingsConfig getConfig();

    LazyConfig getLazyConfig();
}
