// Stand-in for the Settings SDK: the app's request for the latest settings.
package com.bytedance.news.common.settings.api;

/** Asks the settings server for the latest settings; called on a background thread. */
public interface RequestService {
    SettingsResponse request();
}
