// Stand-in for the ByteRTC engine (com.ss.video.rtc.engine.handler): the callbacks the engine
// makes, from its own thread; every one is empty until overridden.
package com.ss.video.rtc.engine.handler;

import com.ss.video.rtc.engine.ByteStream;
import com.ss.video.rtc.engine.SubscribeConfig;
import com.ss.video.rtc.engine.SubscribeState;

import org.json.JSONObject;

public abstract class IRtcEngineEventHandler {

    /** Totals of the call since joining. */
    public static class RtcStats {
        public int totalDuration;
        public long txBytes;
        public long rxBytes;
        public int txKBitRate;
        public int rxKBitRate;
        public int txAudioKBitRate;
        public int rxAudioKBitRate;
        public int txVideoKBitRate;
        public int rxVideoKBitRate;
        public int users;
        public double cpuTotalUsage;
        public double cpuAppUsage;
    }

    /** Receiving side of one remote user's audio over the last interval. */
    public static class RemoteAudioStats {
        public String uid;
        public float audioLossRate;
        public int receivedKBitrate;
        public int stallCount;
        public int stallDuration;
        public long e2eDelay;
        public int statsInterval;
        public int rtt;
    }

    /** Receiving side of one remote user's video over the last interval. */
    public static class RemoteVideoStats {
        public String uid;
        public int width;
        public int height;
        public float videoLossRate;
        public int receivedKBitrate;
        public int decoderOutputFrameRate;
        public int rendererOutputFrameRate;
        public int stallCount;
        public int stallDuration;
        public long e2eDelay;
        public boolean isScreen;
        public int statsInterval;
        public int rtt;
    }

    public enum RtcLogLevel {
        RTC_LOG_LEVEL_TRACE,
        RTC_LOG_LEVEL_DEBUG,
        RTC_LOG_LEVEL_INFO,
        RTC_LOG_LEVEL_WARNING,
        RTC_LOG_LEVEL_ERROR
    }

    public void onJoinChannelSuccess(String channel, String userId, int elapsed) {
    }

    /**
     * The engine in this package never makes this callback; a poll that recovers after failing is
     * reported through onSubscribe instead.
     */
    public void onRejoinChannelSuccess(String channel, String userId, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onUserJoined(String userId, int elapsed) {
    }

    /**
     * The engine here never reports the pod leaving, nor onStreamRemove, even when it leaves the
     * room.
     */
    public void onUserOffline(String userId, int reason) {
    }

    public void onStreamAdd(ByteStream stream) {
    }

    public void onStreamRemove(ByteStream stream) {
    }

    public void onStreamSubscribed(SubscribeState state, String streamId, SubscribeConfig config) {
    }

    public void onSubscribe(String userId, boolean isReconnect) {
    }

    public void onUnSubscribe(String userId, boolean isReconnect) {
    }

    public void onFirstRemoteVideoDecoded(String streamId, int width, int height, int elapsed) {
    }

    public void onFirstRemoteVideoFrame(String streamId, int width, int height, int elapsed) {
    }

    public void onMessageReceived(String userId, String message) {
    }

    public void onRtcStats(RtcStats stats) {
    }

    public void onRemoteVideoStats(RemoteVideoStats stats) {
    }

    public void onRemoteAudioStats(RemoteAudioStats stats) {
    }

    public void onNetworkQuality(String userId, int txQuality, int rxQuality) {
    }

    public void onNetworkTypeChanged(int type) {
    }

    public void onLogReport(String group, JSONObject report) {
    }

    public void onLoggerMessage(RtcLogLevel level, String message, Throwable throwable) {
    }

    public void onConnectionInterrupted() {
    }

    /**
     * Never made by the engine here, however long its polls fail; it reports only interruptions.
     */
    public void onConnectionLost() {
    }

    public void onRequestToken() {
    }

    public void onError(int error) {
    }

    public void onWarning(int warning) {
    }

    public void onSetupVideoError(String streamId, String message) {
    }

    public void onUserEnableLocalAudio(String userId, boolean enabled) {
    }

    public void onUserMuteAudio(String userId, boolean muted) {
    }
}
