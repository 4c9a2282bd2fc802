/*
 * Callback interface through which the player reports readiness, state changes, coded
 * notifications and events, stop and errors.
 */
package com.bytedance.cloudplay.base;

import org.json.JSONObject;

public interface PlayerListener {
    void onReady();

    void onStateChanged(int state);

    void onNotify(int eventCode, String msg);

    void onEvent(int eventCode, JSONObject eventData);

    void onStop();

    void onError(int errorCode, String errorMsg);
}
