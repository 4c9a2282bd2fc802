// Stand-in for the Settings SDK: the outcome of one settings request.
package com.bytedance.news.common.settings.api;

import org.json.JSONObject;

/** What a RequestService got: success, the settings, the A/B vid info and the ctx_infos to send next time. */
public class SettingsResponse {
    public boolean success;
    public SettingsData settingsData;
    public JSONObject vidInfo;
    public String ctxInfos;
}
