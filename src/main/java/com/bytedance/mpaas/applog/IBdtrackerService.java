/*
 * Contract for the analytics tracker, registered through ServiceManager, covering user and device
 * identity, common parameters, event and activity-lifecycle reporting, and the session key;
 * BdtrackerService implements it over AppLog2.
 */
package com.bytedance.mpaas.applog;

import com.bytedance.news.common.service.manager.IService;

import java.util.Map;

import org.json.JSONObject;

public interface IBdtrackerService extends IService {
    void setUserId(long userId);

    void putCommonParams(Map<String, String> params, boolean isOverride);

    void onEventV3(String event, JSONObject params);

    void onActivityResume(String activity, int resumeState);

    void onActivityPaused();

    String getUserId();

    String getDeviceId();

    String getInstallId();

    String getSessionId();

    void setSessionKey(String session);

    String addCommonParams(String url, boolean header);
}
