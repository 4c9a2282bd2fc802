// Stand-in for the Settings SDK: the settings of one answer.
package com.bytedance.news.common.settings.api;

import org.json.JSONObject;

/** The app settings and the user settings (may be null) of one settings answer. */
public class SettingsData {
    private final JSONObject appSettings;
    private final JSONObject userSettings;

    public SettingsData(JSONObject appSettings, JSONObject userSettings) {
        this.appSettings = appSettings;
        this.userSettings = userSettings;
    }

    public JSONObject getAppSettings() {
        return appSettings;
    }

    public JSONObject getUserSettings() {
        return userSettings;
    }
}
