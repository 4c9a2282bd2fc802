/*
 * Implements IBdtrackerService by forwarding calls to the static AppLog2 API, with two exceptions:
 * setSessionKey goes to AppLog instead, and getSessionId returns null without consulting either.
 * Instances come from BdtrackerServiceFactory, which BdtrackerInitializer registers only after
 * AppLog2.init, so the statics called here are already set up when the service is reachable
 * through ServiceManager.
 */
package com.bytedance.mpaas.bdtracker;

import com.bytedance.applog.AppLog2;
import com.bytedance.mpaas.applog.IBdtrackerService;
import com.ss.android.common.applog.AppLog;

import java.util.Map;

import org.json.JSONObject;

public class BdtrackerService implements IBdtrackerService {
    @Override
    public void setUserId(long userId) {
        AppLog2.setUserId(userId);
    }

    @Override
    public void putCommonParams(Map<String, String> params, boolean isOverride) {
        AppLog2.putCommonParams(params, isOverride);
    }

    @Override
    public void onEventV3(String event, JSONObject params) {
        AppLog2.onEventV3(event, params);
    }

    @Override
    public void onActivityResume(String activity, int resumeState) {
        AppLog2.onActivityResume(activity, resumeState);
    }

    @Override
    public void onActivityPaused() {
        AppLog2.onActivityPause();
    }

    @Override
    public String getUserId() {
        return AppLog2.getUserId();
    }

    @Override
    public String getDeviceId() {
        return AppLog2.getDeviceId();
    }

    @Override
    public String getInstallId() {
        return AppLog2.getInstallId();
    }

    @Override
    public String getSessionId() {
        // Callers always get null here, so no session id can be read through this service.
        return null;
    }

    @Override
    public void setSessionKey(String session) {
        AppLog.setSessionKey(session);
    }

    @Override
    public String addCommonParams(String url, boolean postData) {
        // The boolean is passed straight to AppLog2; the interface calls this parameter header.
        return AppLog2.addCommonParams(url, postData);
    }
}
