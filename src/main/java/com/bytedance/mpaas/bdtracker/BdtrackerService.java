package com.bytedance.mpaas.bdtracker;

import com.bytedance.applog.a_2;
import com.bytedance.mpaas.applog.IBdtrackerService;
import com.ss.android.common.applog.AppLog;

import java.util.Map;

import org.json.JSONObject;

/**
 * Thin delegate to the tracker SDK; every call is forwarded without checks.
 */
public class BdtrackerService implements IBdtrackerService {
    @Override
    public void setUserId(long userId) {
        a_2.a(userId);
    }

    @Override
    public void putCommonParams(Map<String, String> params, boolean isOverride) {
        a_2.a(params, isOverride);
    }

    @Override
    public void onEventV3(String event, JSONObject params) {
        a_2.a(event, params);
    }

    @Override
    public void onActivityResume(String activity, int resumeState) {
        a_2.a(activity, resumeState);
    }

    @Override
    public void onActivityPaused() {
        a_2.t();
    }

    @Override
    public String getUserId() {
        return a_2.p();
    }

    @Override
    public String getDeviceId() {
        return a_2.f();
    }

    @Override
    public String getInstallId() {
        return a_2.k();
    }

    @Override
    public String getSessionId() {
        // Always returns null, so callers must handle a missing session id.
        return null;
    }

    @Override
    public void setSessionKey(String session) {
        AppLog.setSessionKey(session);
    }

    @Override
    public String addCommonParams(String url, boolean postData) {
        return a_2.a(url, postData);
    }
}
