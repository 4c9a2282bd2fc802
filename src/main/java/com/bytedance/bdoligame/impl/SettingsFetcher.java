/*
 * Fetches remote settings for the settings library. request builds a query URL from the app id,
 * install and device ids, channel, platform, version code and stored context infos, then posts it
 * through executePost. A reply whose message is "success" becomes a SettingsResponse holding the
 * settings, vid info and context infos. Every other outcome, including no network, an empty reply
 * or any exception, returns a response whose success flag was never set.
 */
package com.bytedance.bdoligame.impl;

import com.bytedance.applog.AppLog2;
import com.bytedance.common.utility.NetworkClient;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.mpaas.app.AppInfo;
import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.news.common.settings.api.RequestService;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.SettingsResponse;
import com.bytedance.news.common.settings.api.local.CtxInfoManager;

import org.json.JSONObject;

import app.core.base.log.AppLogger;

public class SettingsFetcher implements RequestService {

    @Override
    public SettingsResponse request() {
        SettingsData dataSettings;
        // Built up front so that each early return and the catch block hand back this unsuccessful
        // response instead of null.
        SettingsResponse settingsResponse = new SettingsResponse();

        try {
            if (!NetworkUtils.isNetworkAvailable(LaunchApplication.getAppContext())) {
                return settingsResponse;
            }

            StringBuilder builder = new StringBuilder();
            builder.append( "https://api.example/service/settings/v3/?");
            builder.append("aid=");
            builder.append(AppInfo.getInstatnce().getAid());
            builder.append("&");
            builder.append("iid=");
            builder.append(AppLog2.getInstallId());
            builder.append("&");
            builder.append("device_id=");
            builder.append(AppLog2.getDeviceId());
            builder.append("&");
            builder.append("channel=");
            builder.append(AppInfo.getInstatnce().getChannel());
            builder.append("&");
            builder.append("device_platform=");
            builder.append("android");
            builder.append("&");
            builder.append("version_code=");
            builder.append(AppInfo.getInstatnce().getVersionCode());
            builder.append("&");
            builder.append("ctx_infos=");
            builder.append(CtxInfoManager.getInstance(LaunchApplication.getAppContext()).getCtxInfos());
            String settingsUrl = builder.toString();
            AppLogger.info("SettingsRequestServiceImpl", "the settings request url = " + settingsUrl);
            String settingsResponseStr = executePost(settingsUrl);
            AppLogger.info("SettingsRequestServiceImpl", "the settings response = " + settingsResponseStr);

            // A failed post yields null from executePost; whether this check or the JSON parse
            // below rejects it, the outcome is the unsuccessful response.
            if (StringUtils.isEmpty(settingsResponseStr)) {
                return settingsResponse;
            }
            JSONObject topSettingsObject = new JSONObject(settingsResponseStr);

            // optString gives an empty string when message is missing, so a reply without it also
            // counts as a failure.
            boolean isSuccessful = "success".equals(topSettingsObject.optString("message"));
            if (!isSuccessful) {
                return settingsResponse;
            }
            JSONObject dataSettingsObject = topSettingsObject.optJSONObject("data");
            dataSettings = new SettingsData(dataSettingsObject.optJSONObject("settings"), null);
            // A fresh response replaces the placeholder; the settings come from data.settings, and
            // the vid_info and ctx_infos fields sit beside them under data.
            settingsResponse = new SettingsResponse();
            settingsResponse.settingsData = dataSettings;
            settingsResponse.vidInfo = dataSettingsObject.optJSONObject("vid_info");
            settingsResponse.ctxInfos = dataSettingsObject.optString("ctx_infos");
            // success is set only after every field has been filled, so a partly read reply never
            // reports success.
            settingsResponse.success = true;
        } catch (Exception e) {
            AppLogger.error("SettingsRequestServiceImpl","Cannot approach here" + e.toString());
        }

        return settingsResponse;
    }

    /**
     * Posts a one-byte zero body with an application/json content type and returns the reply text,
     * or null when the client throws.
     */
    private String executePost(String settingsUrl) {
        String settingsResponse = null;

        try {
            settingsResponse = NetworkClient.getDefault().post(settingsUrl, new byte[1], false, "application/json", true);
        } catch (Exception e) {
            AppLogger.error("SettingsRequestServiceImpl","executeSettingPost error, " + e.toString());
        }

        return settingsResponse;
    }
}
