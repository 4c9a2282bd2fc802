/*
 * Receives the result of core SDK initialization and reports both outcomes to EventTracker with
 * the current time and to the log. A failure goes to the listener as code 2102; a success first
 * lets the view build its container from the held CoreInfo, then sends a type-20 PlayEvent.
 */
package com.bytedance.xplay.base;

import com.bytedance.xplay.common.PlayListener;
import com.bytedance.xplay.common.api.InitCallBack;
import com.bytedance.xplay.common.model.CoreInfo;
import com.bytedance.xplay.common.model.ErrorInfo;
import com.bytedance.xplay.common.model.PlayEvent;
import com.bytedance.xplay.common.monitor.EventTracker;
import com.bytedance.xplay.common.monitor.MonitorLogger;

class CoreInitCallback implements InitCallBack {

    final XplayView view;
    final CoreInfo coreInfo;
    final PlayListener listener;
    /**
     * Copied into the "type" entry of the event sent on success.
     */
    final int type;

    CoreInitCallback(XplayView view, CoreInfo coreInfo, PlayListener listener, int type) {
        this.view = view;
        this.coreInfo = coreInfo;
        this.listener = listener;
        this.type = type;
    }

    @Override
    public void fail(int code, String message) {
        long now = System.currentTimeMillis();
        String errorJson = ErrorInfo.create().put("message", message).toJson();
        // The SDK's own code goes only to the tracker, while the listener always gets 2102 with
        // the JSON error text.
        EventTracker.reportSdkInitResult(now, 2102, code, errorJson);
        MonitorLogger.logError("XPlayView", "core sdk init fail:" + message);
        if (listener != null) {
            listener.onInitFail(2102, errorJson);
        }
    }

    @Override
    public void success() {
        long now = System.currentTimeMillis();
        EventTracker.reportSdkInitResult(now, 0, 0, "");
        MonitorLogger.logInfo("XPlayView", "core sdk init success");
        // The container is built before the event is sent, so listeners receive the event only
        // after the view is set up.
        view.initContainerView(coreInfo, listener);
        PlayEvent playEvent = new PlayEvent(20);
        playEvent.put("type", type);
        if (listener != null) {
            listener.onEvent(playEvent);
        }
    }
}
