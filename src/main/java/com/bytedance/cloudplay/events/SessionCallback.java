package com.bytedance.cloudplay.events;

import com.ss.video.rtc.engine.ByteStream;
import com.ss.video.rtc.engine.SubscribeConfig;
import com.ss.video.rtc.engine.SubscribeState;
import com.ss.video.rtc.engine.handler.IRtcEngineEventHandler;

import org.json.JSONObject;

/**
 * 接收RTC引擎以及DataChannel等组件的状态信息，
 * 通过注册{@link StreamSession#addListener(SessionCallback)}，
 * 来接收状态通知。
 */
public interface SessionCallback {
    /**
     * WebRTC SDK 错误回调
     *
     * @param code {@link IRtcEngineEventHandler#onError(int)}
     */
    void onError(int code, String message);

    /**
     * WebRTC SDK 连接中断回调
     *
     * @see IRtcEngineEventHandler#onConnectionInterrupted()
     */
    void onConnectionInterrupted();

    /**
     * 状态码回调
     */
    void onEngineStatus(int code);

    /**
     * WebRTC SDK 流下线回调
     *
     * @see IRtcEngineEventHandler#onStreamRemove(ByteStream)
     */
    void onStreamRemoved(ByteStream stream);

    /**
     * WebRTC SDK 远端流订阅状态回调
     *
     * @see IRtcEngineEventHandler#onStreamSubscribed(SubscribeState, String, SubscribeConfig)
     */
    void onStreamSubscribed(SubscribeState state, String userId, SubscribeConfig config);

    /**
     * WebRTC SDK 离开房间回调
     *
     * @see IRtcEngineEventHandler#onLeaveChannel(RtcStats)
     */
    void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats);

    /**
     * DataChannel 连接状态回调
     *
     * @see IRtcEngineEventHandler#onLogReport(String, JSONObject)
     *
     * @param event 连接状态
     */
    void onDataChannelEvent(String event);

    /**
     * WebRTC 远端user加入房间回调
     *
     * @see IRtcEngineEventHandler#onUserJoined(String, int)
     */
    void onUserJoined(String userId, int seconds);

    /**
     * 收到远端首帧视频回调
     *
     * @see IRtcEngineEventHandler#onFirstRemoteVideoFrame(String, int, int, int)
     */
    void onFirstRemoteVideoFrame(String userId, int width, int height, int elapsed);

    /**
     * 进房成功回调
     *
     * @see IRtcEngineEventHandler#onJoinChannelSuccess(String, String, int)
     */
    void onJoinChannelSuccess(String channel, String userId, int elapsed);

    /**
     * 收到流并开始订阅
     */
    void onSubscribe(String userId, boolean isReCreate);

    /**
     * 统计回调
     */
    void onStats(JSONObject stats);

    /**
     * 计时信息回调
     */
    void onTiming(boolean isRemote, long playerStartTime, long currentElapsedRealtime);

    /**
     * 网络类型变化
     */
    void onNetworkTypeChanged(int type);

    /**
     * 收到远端流新增
     */
    void onStreamAdded(ByteStream stream);
    /**
     * 远端user下线
     */
    void onUserOffline(String userId, int reason);
    /**
     * 重连房间成功
     */
    void onRejoinChannelSuccess(String channel, String userId, int elapsed);
}
