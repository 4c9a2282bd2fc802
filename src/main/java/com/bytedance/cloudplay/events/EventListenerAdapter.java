/*
 * Gives empty bodies for part of SessionCallback so subclasses override only what they need. It
 * stays abstract because onStreamSubscribed, onDataChannelEvent, onFirstRemoteVideoFrame,
 * onJoinChannelSuccess, onSubscribe and onStreamAdded have no body here.
 */
package com.bytedance.cloudplay.events;

import com.ss.video.rtc.engine.ByteStream;
import com.ss.video.rtc.engine.handler.IRtcEngineEventHandler;

import org.json.JSONObject;

public abstract class EventListenerAdapter implements SessionCallback {

    @Override
    public void onError(int code, String message) {

    }

    @Override
    public void onConnectionInterrupted() {

    }

    @Override
    public void onEngineStatus(int code) {

    }

    @Override
    public void onStreamRemoved(ByteStream stream) {

    }

    @Override
    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {

    }

    @Override
    public void onUserJoined(String userId, int seconds) {

    }

    /**
     * Stats of every kind arrive here, told apart by their stats_type key.
     */
    @Override
    public void onStats(JSONObject stats) {

    }

    @Override
    public void onTiming(boolean isRemote, long playerStartTime, long currentElapsedRealtime) {

    }

    @Override
    public void onNetworkTypeChanged(int type) {

    }

    @Override
    public void onUserOffline(String userId, int reason) {

    }

    @Override
    public void onRejoinChannelSuccess(String channel, String userId, int elapsed) {

    }
}
