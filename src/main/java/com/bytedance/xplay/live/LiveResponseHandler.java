/*
 * Handles live start and stop responses for LiveManager. It clears the pending flag, updates the
 * living state and the stored task id and push URL, and reports a LiveInfo to the caller's
 * callback.
 */
package com.bytedance.xplay.live;

import com.bytedance.xplay.common.api.IJsonConverter;
import com.bytedance.xplay.common.monitor.MonitorLogger;

import java.util.Map;

class LiveResponseHandler extends LiveManager.ResponseHandler {

    final LiveManager manager;
    /**
     * True when this handler belongs to a start request, false for a stop.
     */
    final boolean live;
    final ResultCallback callback;
    final IJsonConverter converter;
    final Map params;

    LiveResponseHandler(LiveManager manager, boolean live, IJsonConverter converter, ResultCallback callback, Map params) {
        this.manager = manager;
        this.live = live;
        this.converter = converter;
        this.callback = callback;
        this.params = params;
    }

    @Override
    protected void onFinish() {
        // On a start request, the old task id and push URL are wiped first. A failed start
        // therefore reports empty values.
        manager.livePending = false;
        if (live) {
            manager.pushUrl = "";
            manager.liveTaskId = "";
        }
    }

    @Override
    protected void onSuccess(String data) {
        MonitorLogger.logDebug(LiveManager.TAG, "requestLiveResponse success, data = " + data);
        LiveResponse response = converter.fromJson(data, LiveResponse.class);

        // Only code 0 changes the state: a start sets living to true and enables audio recording
        // on the play view, and a stop sets both to false.
        if (0 == response.code) {
            manager.living = live;
            manager.playView.enableRecordAudio(manager.living);
        }

        // The task id and push URL are copied from the response for any code, so a rejected start
        // can still store what the server returned.
        if (live) {
            manager.liveTaskId = response.task_id;
            manager.pushUrl = response.push_url;
        }
        if (callback != null) {
            // Both values are read from the request params, which only get them through the config
            // extra map. If present, they must be Strings for the cast to succeed.
            String liveUserId = (String) params.get("live_user_id");
            String rtcRoomId = (String) params.get("rtc_room_id");
            callback.onResult(response.code, response.message, LiveInfo.create(manager.liveTaskId, manager.pushUrl, liveUserId, rtcRoomId, LiveManager.lastLogId));
        }
    }

    @Override
    protected void onFailure(int code, String message) {
        MonitorLogger.logDebug(LiveManager.TAG, "requestLiveResponse fail, code = " + code + ", msg = " + message);
        if (callback != null) {
            String liveUserId = (String) params.get("live_user_id");
            String rtcRoomId = (String) params.get("rtc_room_id");
            callback.onResult(code, message, LiveInfo.create(manager.liveTaskId, manager.pushUrl, liveUserId, rtcRoomId, LiveManager.lastLogId));
        }
    }
}
