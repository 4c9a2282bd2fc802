package com.bytedance.applog;

import org.json.JSONObject;

/**
 * Callbacks for id and config loading; the success flags tell whether the config argument came
 * from a completed fetch.
 */
public interface AppLogListener {
    /**
     * 用于通过回调获取 deviceId 与 installId
     */
    void onIdLoaded(String deviceId, String installId, String ssid);
    /**
     *
     * 用于监听 deviceID fetch done
     */
    void onRemoteIdGet(boolean isNewUser, String deviceId, String installId, String ssId, String clientUdid, String openUdid, String bdDid);

    /**
     *
     * 用于监听 config fetch done
     */
    void onRemoteConfigGet(boolean success, JSONObject config);

    /**
     * 用于监听 abTest fetch done
     */
    void onRemoteAbConfigGet(boolean success, JSONObject config);

    /**
     * 用于监听id变更
     */
    default void onIdChanged(String deviceId, String installId) {
    }
}
