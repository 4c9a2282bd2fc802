// Stand-in for the Settings SDK: the interface every settings interface extends.
package com.bytedance.news.common.settings.api.annotation;

import com.bytedance.news.common.settings.a.d_2;

/**
 * A settings interface; its generated {@code <Interface>$$Impl} stores the values. updateSettings
 * gets fresh settings, or null to pick up the latest ones saved locally.
 */
public interface ISettings {
    void updateSettings(d_2 settings);
}
