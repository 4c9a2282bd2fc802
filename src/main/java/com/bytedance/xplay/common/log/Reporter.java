/*
 * Static facade with two static fields, host and play info, that every call shares. Most methods
 * hand their arguments straight to a matching EventTracker method. The four events without a
 * matching method are built here, each starting with the event time, host and play info.
 */
package com.bytedance.xplay.common.log;

import com.bytedance.xplay.common.monitor.EventTracker;
import com.bytedance.xplay.common.monitor.MonitorEvent;

/**
 * Reports what the HMY player tells its listener: the calls EventTracker already has go there,
 * the rest are sent as their own monitor events with the host and play info last set.
 */
public final class Reporter {
    /**
     * Replaced by setHost, and added to every event that event() builds from then on.
     */
    private static String host = "";
    private static String playInfo = "";

    private Reporter() {
    }

    public static void setHost(String value) {
        // Kept for events built here, and also passed on to EventTracker as the remote ip.
        host = value;
        EventTracker.setRemoteIp(value);
    }

    public static void setPlayInfo(String value) {
        playInfo = value;
    }

    public static void reportStatusCallback(long timeStamp, String msg) {
        EventTracker.reportHmcpPlayStatusCallback(timeStamp, msg);
    }

    public static void reportError(long timeStamp, int code, String msg) {
        EventTracker.reportHmcpError(timeStamp, code, msg);
    }

    public static void reportExitQueue(long timeStamp) {
        EventTracker.reportHmcpExitQueue(timeStamp);
    }

    public static void reportMessage(long timeStamp, String msg) {
        EventTracker.reportHmcpMessage(timeStamp, msg);
    }

    public static void reportNetworkChanged(long timeStamp, String state) {
        EventTracker.reportHmcpNetworkChanged(timeStamp, state);
    }

    public static void reportPlayerError(long timeStamp, String code, String msg) {
        EventTracker.reportHmcpPlayError(timeStamp, code, msg);
    }

    public static void reportPlayerFailure(long timeStamp, String code, String msg) {
        // A player failure is reported as a failed first frame.
        EventTracker.reportFirstFrameFailed(timeStamp, code, msg);
    }

    public static void reportSceneChanged(long timeStamp, String msg) {
        EventTracker.reportHmcpSceneChanged(timeStamp, msg);
    }

    public static void reportFirstFrame(long timeStamp, java.util.Map<String, Object> extras) {
        // The extras map is passed through to EventTracker as given.
        EventTracker.reportFirstFrame(timeStamp, extras);
    }

    public static void reportSuccess(long timeStamp) {
        EventTracker.reportHmcpSuccess(timeStamp);
    }

    public static void reportStartResult(long timeStamp, int result, int state, String msg) {
        // Forwarded as EventTracker's play result, with the arguments in the same order.
        EventTracker.reportPlayResult(timeStamp, result, state, msg);
    }

    public static void reportForcedOffline(long timeStamp) {
        event("hmcp_forced_offline", timeStamp).send();
    }

    public static void reportSceneStart(boolean start, long timeStamp, String source, String des) {
        // The start flag goes in as a category, while source and destination go in as extra
        // fields.
        event("hmcp_scene_start", timeStamp).putCategory("start", start).putExtra("source", source).putExtra("des", des).send();
    }

    public static void reportStatusError(long timeStamp, String code, String msg) {
        event("hmcp_status_error", timeStamp).putExtra("error_code", code).putExtra("error_msg", msg).send();
    }

    public static void reportSceneError(long timeStamp, int code, String extraInfo) {
        // The numeric code goes in as the "result" category, so events can be grouped by it.
        event("hmcp_scene_error", timeStamp).putCategory("result", code).putExtra("extra_info", extraInfo).send();
    }

    private static MonitorEvent event(String name, long timeStamp) {
        // The timestamp is sent unchanged as the event_time metric, and host and play info are
        // read at the moment the event is built.
        return MonitorEvent.create(name).putMetric("event_time", timeStamp).putExtra("host", host).putExtra("play_info", playInfo);
    }
}
