/*
 * Turns RTC engine callbacks into logs, tracking reports and calls on the SessionCallback
 * listeners held by an EventBroadcaster. Most forwarded events go through hub.dispatch, which runs
 * the call on the main thread for each listener. Incoming data-channel messages skip the listener
 * list and go to the hub's single message callback. Stats callbacks become JSONObjects tagged with
 * a stats_type of data_channel, network, audio, video or rtc and reach listeners through onStats.
 * Some callbacks, such as onConnectionLost, onUnSubscribe and onWarning, are only logged or
 * reported and never reach listeners.
 */
package com.bytedance.cloudplay.events;

import android.util.Log;

import com.bytedance.cloudplay.util.Logger2;
import com.bytedance.xplay.common.manager.EventReporter;
import com.bytedance.xplay.common.monitor.EventTracker;
import com.bytedance.xplay.common.monitor.MonitorLogger;
import com.ss.video.rtc.engine.ByteStream;
import com.ss.video.rtc.engine.SubscribeConfig;
import com.ss.video.rtc.engine.SubscribeState;
import com.ss.video.rtc.engine.handler.IRtcEngineEventHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Package-private, so only code in this package can create it; EventBroadcaster's constructor
 * builds one and keeps it as engineHandler.
 */
class EngineEventDispatcher extends IRtcEngineEventHandler {
    private static final String TAG = "EngineEventDispatcher";

    /**
     * Holds the listeners, the message callback and the main-thread Handler that every forwarded
     * event uses.
     */
    final EventBroadcaster hub;
    // Set when the remote user goes offline, so the next first frame is reported as a recovery
    private boolean awaitingRecovery;


    EngineEventDispatcher(EventBroadcaster hub) {
        this.hub = hub;
    }

    @Override
    public void onConnectionInterrupted() {
        Logger2.error(TAG,"connection Interrupted");
        // Passing false keeps the listener list in place after the event is delivered.
        hub.dispatch((listener)-> listener.onConnectionInterrupted(),false);

    }

    @Override
    public void onRequestToken() {

    }

    @Override
    public void onConnectionLost() {
        Logger2.error(TAG,"connection lost");
    }

    @Override
    public void onError(int err) {
        Logger2.error(TAG,"error: " + err);
        EventTracker.reportWebRtcError("error", err);
        // Listeners get the SDK's error code unchanged, paired with a fixed message rather than
        // any text from the SDK.
        hub.dispatch((listener)->listener.onError(err, "webrtc sdk internal error"),false);
    }

    @Override
    public void onFirstRemoteVideoDecoded(String userId, int width, int height, int elapsed) {
        Logger2.debug(TAG,"onFirstRemoteVideoDecoded");
    }

    @Override
    public void onFirstRemoteVideoFrame(String userId, int width, int height, int elapsed) {
        Logger2.debug(TAG,"onFirstRemoteVideoFrame: size:" + width + "*" + height);
        // With no offline seen, the frame size goes into a map and is reported as a plain first
        // frame.
        if (!awaitingRecovery) {
            Map<String, Object> params = new HashMap<>();
            params.put("width", width);
            params.put("height",height);
            EventTracker.reportFirstFrame(System.currentTimeMillis(), params);
        } else {
            // Clearing the flag means only the first frame after an offline is reported as a
            // recovery; a later first-frame callback with no new offline takes the plain branch.
            awaitingRecovery = false;
            EventTracker.reportReCallFirstFrame(System.currentTimeMillis(), width, height, userId);
        }

        // Listeners are told in both cases; the recovery split affects only what EventTracker
        // records.
        hub.dispatch((listener)-> listener.onFirstRemoteVideoFrame(userId, width, height, elapsed),false);
    }

    @Override
    public void onJoinChannelSuccess(String channel, String userId, int elapsed) {
        Logger2.debug(TAG,"onJoinChannelSuccess: uid=" + userId + " channel=" + channel);;
        // The true flag marks a first join; onRejoinChannelSuccess reports the same event with
        // false.
        EventTracker.reportJoinRoomSuccess(System.currentTimeMillis(), true, userId, channel);
        hub.dispatch((listener)->listener.onJoinChannelSuccess(channel, userId, elapsed), false);

    }

    @Override
    public void onLeaveChannel(RtcStats stats) {
        Logger2.debug(TAG,"onLeaveChannel");
        // The only dispatch with true: once every listener has seen the leave, the list is
        // emptied, so listeners must be added again for a later session.
        hub.dispatch((listener)->listener.onLeaveChannel(stats),true);

    }

    @Override
    public void onLoggerMessage(RtcLogLevel level, String tag, Throwable tr) {

    }

    @Override
    public void onLogReport(String group, JSONObject stats) {
        // A null report is ignored entirely: nothing is logged, reported or dispatched.
        if (stats != null) {
            MonitorLogger.logVerbose("onLogReport", stats.toString());
            // The whole report goes to EventReporter before any field is read, whatever keys it
            // holds.
            EventReporter.getInstance().report(group, stats);

            if (stats.has("rtc_media_statistics")) {
                JSONObject mediaStats = stats.optJSONObject("rtc_media_statistics");
                if (mediaStats != null) {
                    // -1 stands for a missing key, so a stored value of -1 is skipped the same
                    // way.
                    int costTime = mediaStats.optInt("dc_cost_time", -1);
                    if (costTime != -1) {
                        // A missing ack count defaults to 1, so elapse equals the cost time; a
                        // zero count is skipped to avoid dividing by zero.
                        int sendTime = mediaStats.optInt("dc_send_ack", 1);
                        if (sendTime != 0) {
                            // Integer division: cost 300 and 4 acks give 75, while cost 7 and 2
                            // acks give 3.
                            final int elapse = costTime/sendTime;
                            // json.put may throw JSONException, which ListenerAction.invoke is
                            // allowed to throw and dispatch catches for each listener.
                            hub.dispatch((listener)->{
                                // A fresh JSONObject is built for each listener, so a listener
                                // that changes its copy does not affect the others.
                                JSONObject json = new JSONObject();
                                json.put("stats_type", "data_channel");
                                json.put("elapse",elapse);
                                listener.onStats(json);
                            },false);


                        }
                    }
                }
            }

            // Checked on its own, so one report can produce both a data_channel stats event and a
            // data channel state event.
            if (stats.has("data_channel_event")) {
                String event = stats.optString("data_channel_event");
                EventTracker.reportDataChannelState(System.currentTimeMillis(), event);
                hub.dispatch((listener)-> listener.onDataChannelEvent(event),false);
            }
        }
    }

    @Override
    public void onMessageReceived(String uid, String message) {
        Logger2.debug(TAG, "onMessageReceived: " + uid + ", message:" + message);
        // Messages are delivered only if a callback was set through setMessageCallback at the
        // moment the message arrives; otherwise they are dropped.
        if (hub.messageCallback != null) {
            // Posting moves delivery onto the main thread, matching the thread that dispatch uses
            // for listeners.
            hub.mainHandler.post(()-> hub.messageCallback.onMessage(uid, message));
        }
    }

    @Override
    public void onNetworkQuality(String uid, int txQuality, int rxQuality) {
        // Network quality is sent as a stats event with type network rather than through a method
        // of its own.
        hub.dispatch((listener)->{
            JSONObject json = new JSONObject();
            try {
                json.put("stats_type", "network");
                json.put("uid", uid);
                json.put("txQuality", txQuality);
                json.put("rxQuality", rxQuality);
                listener.onStats(json);
            } catch (JSONException e) {
                // A failed put only prints the trace, so that listener receives no stats for this
                // event.
                e.printStackTrace();
            }

        },false);
    }

    @Override
    public void onNetworkTypeChanged(int type) {
        Log.d(TAG,"onNetworkTypeChanged:" + type);
        hub.dispatch((listener)->listener.onNetworkTypeChanged(type), false);
    }

    @Override
    public void onRejoinChannelSuccess(String channel, String userId, int elapsed) {
        Log.d(TAG,"onRejoinChannelSuccess");
        // A rejoin is recorded as three tracker events: rejoin, join, and join success with the
        // first-join flag false.
        EventTracker.reportRejoinRoom(System.currentTimeMillis(), userId, channel);
        EventTracker.reportJoinRoom(System.currentTimeMillis());
        EventTracker.reportJoinRoomSuccess(System.currentTimeMillis(), false, userId, channel);
        hub.dispatch((listener)->listener.onRejoinChannelSuccess(channel,userId,elapsed), false);
    }

    @Override
    public void onRemoteAudioStats(RemoteAudioStats stats) {
        // The lambda reads stats fields when the posted task runs on the main thread, not when the
        // engine callback fires.
        hub.dispatch((listener)->{
            try {
                JSONObject json = new JSONObject();
                // The audio, video and rtc handlers all use the stats_type key, so one onStats
                // implementation can branch on it.
                json.put("stats_type", "audio");
                json.put("uid", stats.uid);
                json.put("audioLossRate", stats.audioLossRate);
                json.put("receivedKBitrate", stats.receivedKBitrate);
                json.put("stallCount",stats.stallCount);
                json.put("stallDuration",stats.stallDuration);
                json.put("e2eDelay", stats.e2eDelay);
                json.put("statsInterval", stats.statsInterval);
                json.put("rtt", stats.rtt);
                listener.onStats(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        },false);
    }

    @Override
    public void onRemoteVideoStats(RemoteVideoStats stats) {
        hub.dispatch((listener)->{
            try {
                JSONObject json = new JSONObject();
                json.put("stats_type", "video");
                json.put("uid", stats.uid);
                json.put("width", stats.width);
                json.put("height", stats.height);
                json.put("videoLossRate", stats.videoLossRate);
                json.put("receivedKBitrate", stats.receivedKBitrate);
                json.put("decoderOutputFrameRate", stats.decoderOutputFrameRate);
                json.put("rendererOutputFrameRate", stats.rendererOutputFrameRate);
                json.put("stallCount",stats.stallCount);
                json.put("stallDuration",stats.stallDuration);
                json.put("e2eDelay", stats.e2eDelay);
                json.put("isScreen", stats.isScreen);
                json.put("statsInterval", stats.statsInterval);
                json.put("rtt", stats.rtt);
                listener.onStats(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        },false);
    }

    @Override
    public void onRtcStats(RtcStats stats) {
        hub.dispatch((listener)->{
            try {
                JSONObject json = new JSONObject();
                // Whole-session totals, in contrast to the per-user audio and video stats that
                // carry a uid.
                json.put("stats_type", "rtc");
                json.put("totalDuration", stats.totalDuration);
                json.put("txBytes", stats.txBytes);
                json.put("rxBytes", stats.rxBytes);
                json.put("txKBitRate", stats.txKBitRate);
                json.put("rxKBitRate", stats.rxKBitRate);
                json.put("txAudioKBitRate", stats.txAudioKBitRate);
                json.put("rxAudioKBitRate", stats.rxAudioKBitRate);

                json.put("txVideoKBitRate", stats.txVideoKBitRate);
                json.put("rxVideoKBitRate", stats.rxVideoKBitRate);
                json.put("users",stats.users);
                json.put("cpuTotalUsage", stats.cpuTotalUsage);
                json.put("cpuAppUsage", stats.cpuAppUsage);
                listener.onStats(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        },false);
    }

    @Override
    public void onSetupVideoError(String uid, String s) {
        // Video setup failures reach listeners as onError with code -1 and the SDK's text; the uid
        // is not passed on.
        hub.dispatch((listener)-> listener.onError(-1, s), false);
    }

    @Override
    public void onStreamAdd(ByteStream stream) {
        Logger2.debug(TAG,"onStreamAdd: uid=" + stream.userId + ", streamId=" + stream.streamId);
        hub.dispatch((listener)-> listener.onStreamAdded(stream),false);
    }

    @Override
    public void onStreamRemove(ByteStream stream) {
        Logger2.debug(TAG,"onStreamRemove");
        hub.dispatch((listener)-> listener.onStreamRemoved(stream), false);
    }

    @Override
    public void onStreamSubscribed(SubscribeState subscribeState, String userId, SubscribeConfig subscribeConfig) {
        // The log line reads subscribeConfig.videoIndex, so it dereferences the config before
        // dispatching.
        Logger2.debug(TAG,"onStreamSubscribed: " + subscribeState + ", " + userId + ", " + subscribeConfig.videoIndex);
        hub.dispatch((listener)->listener.onStreamSubscribed(subscribeState, userId,subscribeConfig), false);
    }

    @Override
    public void onSubscribe(String userId, boolean isReconnect) {
        Logger2.debug(TAG,"onSubscribe: uid=" + userId + ", isReconnect=" + isReconnect);
        EventTracker.reportRemoteSubscribe(System.currentTimeMillis(), userId);
        hub.dispatch((listener)->listener.onSubscribe(userId, isReconnect), false);
    }

    @Override
    public void onUnSubscribe(String userId, boolean isReconnect) {
        Logger2.debug(TAG,"onUnSubscribe: uid=" + userId + ", isReconnect=" + isReconnect);
        // An unsubscribe is only tracked; listeners are not told.
        EventTracker.reportRemoteUnsubscribe(System.currentTimeMillis(), userId);
    }

    @Override
    public void onUserEnableLocalAudio(String uid, boolean enabled) {
        // Only logged to Android's log, with no tracking report and no dispatch.
        Log.d(TAG, "onUserEnableLocalAudio, enable = " + enabled + ", uid = " + uid);
    }

    @Override
    public void onUserJoined(String uid, int elapsed) {
        Logger2.debug(TAG,"onUserJoined: uid="+uid);
        EventTracker.reportRemoteJoin(System.currentTimeMillis(), uid);
        hub.dispatch((listener)->listener.onUserJoined(uid, elapsed), false);
    }

    @Override
    public void onUserMuteAudio(String uid, boolean muted) {
        Log.d(TAG, "onUserMuteAudio, muted = " + muted + ", uid = " + uid);
    }

    @Override
    public void onUserOffline(String uid, int reason) {
        Logger2.debug(TAG,"onRemoteOffline");
        // Setting the flag first makes the next onFirstRemoteVideoFrame report a recovery frame.
        awaitingRecovery = true;
        EventTracker.reportRemoteLeave(System.currentTimeMillis(), uid, reason);
        hub.dispatch((listener)->listener.onUserOffline(uid, reason), false);
    }

    @Override
    public void onWarning(int warn) {
        Logger2.warn(TAG,"warn: " + warn);
        // Warnings are reported with the warn label but, unlike errors, are not dispatched to
        // listeners.
        EventTracker.reportWebRtcError("warn", warn);
    }
}
