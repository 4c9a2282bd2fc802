/*
 * Turns RTC engine callbacks into PlayEngine updates: joining sets JOINED, a subscribe callback
 * SUBSCRIBED, the first remote video frame PLAYING and leaving READY. It also keeps the owner's
 * stream map and current stream id and video index in step with stream add, remove and subscribe
 * events. A "closed" data channel event marks the room closed and leaves it, and onLeaveChannel
 * then rejoins with the stored JoinInfo.
 */
package com.bytedance.cloudplay.events;

import com.bytedance.cloudplay.util.Logger2;
import com.ss.video.rtc.engine.ByteStream;
import com.ss.video.rtc.engine.SubscribeConfig;
import com.ss.video.rtc.engine.SubscribeState;
import com.ss.video.rtc.engine.handler.IRtcEngineEventHandler;

class PlayEngineEventHandler extends EventListenerAdapter {
    final PlayEngine owner;

    PlayEngineEventHandler(PlayEngine engine) {
        owner = engine;
    }

    @Override
    public void onJoinChannelSuccess(String channel, String uid, int elapsed) {
        owner.setState(SessionState.JOINED);
    }

    @Override
    public void onStreamAdded(ByteStream byteStream) {
        owner.streams.put(byteStream.streamId, byteStream);
    }

    @Override
    public void onLeaveChannel(final IRtcEngineEventHandler.RtcStats stats) {
        owner.setState(SessionState.READY);

        Logger2.info("IPlayEngine", "leave room");
        // Rejoins only after a "closed" data channel event; the token and ids come from the last
        // joinChannel call.
        if(owner.roomClosed) {
            owner.joinChannel(owner.joinInfo.token, owner.joinInfo.channelId,
                    owner.joinInfo.uid, owner.joinInfo.gamePodId);
        }
    }

    @Override
    public void onStreamSubscribed(final SubscribeState stateCode, final String streamId, final SubscribeConfig config) {
        // Only a successful subscription moves the current stream and index, which is how a
        // hasFeature switch takes effect.
        if(stateCode == SubscribeState.SUBSCRIBE_STATE_SUCCESS) {
            owner.streamId = streamId;
            owner.videoIndex = config.videoIndex;
        } else {
            Logger2.info("IPlayEngine", "stream subscribed fail, stateCode="+stateCode);
        }
    }

    @Override
    public void onSubscribe(final String uid, boolean subscribed) {
        owner.setState(SessionState.SUBSCRIBED);
    }

    @Override
    public void onStreamRemoved(ByteStream byteStream) {
        Logger2.info("IPlayEngine", "remove stream: "+byteStream.streamId);
        owner.streams.remove(byteStream.streamId);
        if(byteStream.streamId.equals(owner.streamId)) {
            owner.streamId = null;
        }
    }

    @Override
    public void onFirstRemoteVideoFrame(final String uid, int width, int height, int elapsed) {
        owner.setState(SessionState.PLAYING);
    }



    @Override
    public void onDataChannelEvent(String event) {
        if ("closed".equals(event)) {
            owner.roomClosed = true;
            owner.leaveRoomInternal(false);
        }
    }
}
