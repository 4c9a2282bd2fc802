/*
 * Runs a receive-only RTC session for cloud play on top of RtcEngine. init creates the engine with
 * the dispatcher's handler and configures it as an audience that does not capture locally;
 * joinChannel then joins with the stored JoinInfo, and PlayEngineEventHandler, added to the
 * dispatcher in the constructor, moves the shared state forward and records streams as engine
 * callbacks arrive. Guards compare SessionState with compareTo, so states ordered at or after
 * READY count as ready and at or after JOINED as in a room. The one JoinInfo is shared with the
 * lazily built data channel, and attachRenderView installs the DelayDetectProxy that detectDelay
 * and captureFrame rely on.
 */
package com.bytedance.cloudplay.events;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bytedance.cloudplay.message.model.DataPacket;
import com.bytedance.cloudplay.message.model.event.DelayDetectEvent;
import com.bytedance.cloudplay.util.Logger2;
import com.bytedance.xplay.common.api.IJsonConverter;
import com.bytedance.xplay.common.manager.ComponentProvider;
import com.bytedance.xplay.common.monitor.EventTracker;
import com.bytedance.xplay.common.util.ContextHelper;
import com.ss.video.rtc.engine.ByteStream;
import com.ss.video.rtc.engine.RtcEngine;
import com.ss.video.rtc.engine.SubscribeConfig;
import com.ss.video.rtc.engine.VideoStreamDescription;

import java.util.HashMap;
import java.util.Map;

public final class PlayEngine implements StreamSession {
    private RtcEngine rtcEngine;
    private DataChannel dataChannel;
    private EventListenerAdapter eventListener;
    private boolean audioMuted = false;
    private EventBroadcaster dispatcher;
    private Context context;
    private DelayDetectProxy detectProxy;
    /**
     * Filled partly by init (uid) and partly by joinChannel; the event handler reads it to rejoin
     * after a closed room, and the data channel reads gamePodId.
     */
    JoinInfo joinInfo = new JoinInfo();
    /**
     * Set by the event handler when a subscription succeeds; streamId is cleared when that stream
     * is removed, which makes hasFeature and getStreamDescription report nothing.
     */
    String streamId;
    int videoIndex;

    /**
     * Switches the subscribed stream to another video description index. It returns false with no
     * current stream, for the index already in use, or when the index is out of range (with three
     * descriptions, index 3 fails); otherwise auto-subscribe is turned off and the stream
     * resubscribed, and videoIndex changes only once onStreamSubscribed reports success.
     */
    @Override
    public boolean hasFeature(int index) {
        if(streamId == null) {
            return false;
        }

        if(index == videoIndex) {
            return false;
        }

        ByteStream stream = streams.get(streamId);
        if(stream == null || stream.videoStreamDescriptions.size() <= index) {
            return false;
        }

        rtcEngine.enableAutoSubscribe(false);
        SubscribeConfig subscribeConfig = new SubscribeConfig(true, true , index);
        rtcEngine.subscribeStream(stream.streamId, subscribeConfig);
        Logger2.info("IPlayEngine", " streamid:"+stream.streamId+" change index:"+index);
        return true;
    }

    /**
     * Written from engine callbacks as well as caller threads, hence volatile.
     */
    private volatile SessionState state = SessionState.UNREADY;
    Map<String, ByteStream> streams = new HashMap<>();
    boolean roomClosed;

    public PlayEngine(Context context) {
        eventListener = new PlayEngineEventHandler(this);
        this.context = context;
        dispatcher = new EventBroadcaster();
        dispatcher.addListener(eventListener);
    }

    public static String getSdkVersion() {
        return RtcEngine.getSdkVersion();
    }

    /**
     * Moves to RELEASE before destroying the engine through the static RtcEngine.destroy and
     * dropping the context.
     */
    private void destroyEngine(){
        Logger2.info("IPlayEngine", "release engine.");
        setState(SessionState.RELEASE);
        RtcEngine.destroy();
        context = null;
    }

    /**
     * Does nothing until attachRenderView has created the proxy and a JSON converter is available.
     * The send time is the marker: its decimal text is the event id the returned frame must carry.
     * The proxy is armed before sending so a quickly arriving reply frame is still matched; the
     * event is wrapped in a packet of type 255 and sent to the game pod.
     */
    @Override
    public void detectDelay() {
        if(detectProxy == null) return;
        IJsonConverter jsonConverter = ComponentProvider.getInstance().getConverter();
        if (jsonConverter == null) {
            return;
        }

        long startTime = System.currentTimeMillis();
        DelayDetectEvent event = new DelayDetectEvent(String.valueOf(startTime));
        String data = jsonConverter.toJson(event);
        String packet = jsonConverter.toJson(new DataPacket(255, data));
        detectProxy.startDetect(startTime, event.frames);
        Logger2.debug("IPlayEngine", packet);
        sendMessage(joinInfo.gamePodId, packet);
    }

    /**
     * Returns null before READY; otherwise the channel is created once under the engine's lock and
     * reused across calls.
     */
    @Override
    public DataChannel getController() {
        if (state.compareTo(SessionState.READY) >= 0) {
            if (dataChannel == null) {
                synchronized (this) {
                    if (dataChannel == null) {
                        dataChannel = new DataChannelImpl(this, joinInfo);
                    }
                }
            }
            return dataChannel;
        }
        return null;
    }

    /**
     * The flag is kept so reset can restore this choice after start mutes everything.
     */
    @Override
    public void enableAudio(boolean enable) {
        audioMuted = !enable;
        applyAudioMute(audioMuted);
    }

    /**
     * Undoes start: back to PLAYING, audio restored to the stored choice and remote video unmuted;
     * needs init to have created the engine.
     */
    @Override
    public void reset() {
        setState(SessionState.PLAYING);
        applyAudioMute(audioMuted);
        //unmute video
        rtcEngine.muteAllRemoteVideoStreams(false);
    }

    /**
     * Reports only whether audio was left enabled by enableAudio; session state is not consulted.
     */
    @Override
    public boolean isReady() {
        return !audioMuted;
    }

    public void release() {
        leaveRoomInternal(true);
    }

    @Override
    public boolean isPlaying() {
        return state == SessionState.PLAYING;
    }

    @Override
    public StreamInfo getStreamDescription() {
        ByteStream stream = streams.get(streamId);
        if(stream != null) {
            return toStreamInfo(stream);
        }
        return null;
    }

    @Override
    public void stop() {
        leaveRoomInternal(false);
    }

    @Override
    public SessionState getState() {
        return state;
    }

    private void sendMessage(String uid, String message) {
        rtcEngine.sendMessage(uid, message);
    }

    /**
     * Mutes or unmutes all remote audio and sets the playback volume to match.
     */
    private void applyAudioMute(boolean muted) {
        if (rtcEngine != null) {
            rtcEngine.muteAllRemoteAudioStreams(muted);
            rtcEngine.adjustPlaybackSignalVolume(muted ? 0 : 100);
            ContextHelper.attachContext(context);
        }
    }

    /**
     * Leaves the channel only when at least JOINED, dropping to READY right away; onLeaveChannel
     * sets READY again when the engine confirms. With destroyEngine true the engine is destroyed
     * even if no channel was joined.
     */
    final void leaveRoomInternal(boolean destroyEngine) {
        Logger2.info("IPlayEngine", "leave room.");
        if(state.compareTo(SessionState.JOINED) >= 0) {
            setState(SessionState.READY);
            EventTracker.reportLeaveRoom(System.currentTimeMillis(), "normal");
            rtcEngine.leaveChannel();
        }
        if(destroyEngine) {
            destroyEngine();
        }
    }

    /**
     * Refuses once state has reached READY, so a second init reports "Engine already ready". The
     * uid is stored for the later join. On any exception the state goes to ERROR and then, through
     * destroyEngine, to RELEASE, and the failure message is returned.
     */
    public StatusResult init(String deviceId,
                             String appId,
                             String mediaId,
                             String mediaServer,
                             String debugOptions, String uid, boolean isBOE) {
        if (state.compareTo(SessionState.READY) >= 0) {
            return new StatusResult(false, "Engine already ready");
        }
        Logger2.info("IPlayEngine", "init Engine");
        long startTime = System.currentTimeMillis();
        joinInfo.uid = uid;
        try {
            RtcEngine.setDeviceId(deviceId);

            if(isBOE) {
                Logger2.error("IPlayEngine", "set rtc boe env");
                RtcEngine.setEnv(RtcEngine.ByteRtcEnv.kByteRtcEnvBOE);
            }

            rtcEngine = RtcEngine.create(context, appId, dispatcher.engineHandler);
            configureRtc(mediaServer, debugOptions);
            setState(SessionState.READY);
            EventTracker.reportEngineInit(startTime, System.currentTimeMillis(), 0, "");
            return new StatusResult(true, "");
        } catch (Exception e) {
            setState(SessionState.ERROR);
            Logger2.info("IPlayEngine", "init engine fail, "+e.getMessage());
            EventTracker.reportEngineInit(startTime, System.currentTimeMillis(), -1,  e.getMessage());
            destroyEngine();
            return new StatusResult(false, "init engine fail, "+e.getMessage());
        }

    }

    /**
     * Null until attachRenderView runs, or when no frame has been cached since the last capture.
     */
    @Override
    public Bitmap captureFrame(int width, int height) {
        if(detectProxy != null) {
            return detectProxy.getBitmap(width, height);
        }
        return null;
    }

    /**
     * Copies the stream fields and one StreamItem per video description, flagging only the
     * description at the current videoIndex as enabled.
     */
    private StreamInfo toStreamInfo(ByteStream byteStream) {
        if(byteStream != null) {
            StreamInfo streamInfo = new StreamInfo();
            streamInfo.streamId = byteStream.streamId;
            streamInfo.userId = byteStream.userId;
            streamInfo.isScreen = byteStream.isScreen;
            streamInfo.hasVideo = byteStream.hasVideo;
            streamInfo.hasAudio = byteStream.hasAudio;
            for(int i = 0; i<byteStream.videoStreamDescriptions.size(); i++) {
                VideoStreamDescription vsd = byteStream.videoStreamDescriptions.get(i);
                StreamInfo.StreamItem videoStreamInfo =
                        new StreamInfo.StreamItem(
                                vsd.videoSize.first, vsd.videoSize.second,
                                vsd.frameRate, vsd.maxKbps, vsd.scaleMode.getValue());
                if(i == videoIndex) {
                    videoStreamInfo.enabled = true;
                }
                streamInfo.addVideoDescription(videoStreamInfo);
            }
            return streamInfo;
        } else {
            return null;
        }
    }

    void setState(SessionState newState) {
        state = newState;
    }

    /**
     * Sets the engine up to receive only: cloud-game profile, audience role, audio and video
     * playback on, local video and audio capture off. The media server address is set through a
     * static call and only when non-empty.
     */
    private void configureRtc(String mediaServer, String debugOptions) {
        if (rtcEngine == null) {
            return;
        }
        rtcEngine.setChannelProfile(RtcEngine.CHANNEL_PROFILE_TYPE.CHANNEL_PROFILE_CLOUD_GAME);
        rtcEngine.setClientRole(RtcEngine.CLIENT_ROLE_TYPE.CLIENT_ROLE_AUDIENCE);

        rtcEngine.enableVideo();
        rtcEngine.enableAudio();

        // disable local capture
        rtcEngine.enableLocalVideo(false);
        rtcEngine.enableLocalAudio(false);

        // Set Media Server Address
        if (!TextUtils.isEmpty(mediaServer)) {
            Logger2.info("IPlayEngine", "set rtc media host, " + mediaServer);
            RtcEngine.setMediaServerAddr(mediaServer);
        }
    }

    private void setDataChannelListener(DataChannel.DataChannelListener listener) {
        if (dispatcher != null)
            dispatcher.setMessageCallback(listener);
    }

    /**
     * Each call creates a new proxy for the given stream and replaces the previous one; init must
     * have created the engine first.
     */
    @Override
    public void attachRenderView(RenderContainer container, String streamId) {
        detectProxy = new DelayDetectProxy(container, dispatcher, streamId);
        rtcEngine.setupRemoteVideoRender(detectProxy, streamId);

    }

    /**
     * The token and ids are stored even when the engine is not READY, so a later rejoin can use
     * them; the uid comes from init.
     */
    @Override
    public void joinChannel(String token, String channelId, String gamePodId) {
        JoinInfo info = joinInfo;
        String uid = info.uid;
        info.token = token;
        info.channelId = channelId;
        info.gamePodId = gamePodId;

        if(state == SessionState.READY) {
            joinChannel(token, channelId, uid, gamePodId);
        } else {
            Logger2.info("IPlayEngine", "can't start game, because of unready");
        }
    }

    /**
     * Pauses playback by muting remote audio and video without touching audioMuted, so reset
     * restores the earlier audio choice.
     */
    @Override
    public void start() {
        setState(SessionState.PAUSE);
        applyAudioMute(true);
        rtcEngine.muteAllRemoteVideoStreams(true);
    }

    @Override
    public void addListener(SessionCallback callback) {
        dispatcher.addListener(callback);
    }

    /**
     * true makes this client a broadcaster that captures and publishes local audio; false returns
     * it to an audience with capture off. No-op before init.
     */
    @Override
    public void setMuted(boolean unmute) {
        if (rtcEngine != null) {
            // Set Audio Mode
            rtcEngine.setClientRole(unmute ?
                    RtcEngine.CLIENT_ROLE_TYPE.CLIENT_ROLE_BROADCASTER :
                    RtcEngine.CLIENT_ROLE_TYPE.CLIENT_ROLE_AUDIENCE);
            rtcEngine.enableLocalAudio(unmute);
            rtcEngine.muteLocalAudioStream(!unmute);
        }
    }

    final void joinChannel(String token, String channel, String uid, String gamePodId) {
        Logger2.info("IPlayEngine", "join channel");
        Logger2.debug("IPlayEngine", "channel="+channel+
                " uid="+uid+" gamePodId="+gamePodId);
        EventTracker.reportJoinRoom(System.currentTimeMillis());
        rtcEngine.joinChannel(token, channel, null, uid);
    }

    /**
     * A thin sender bound to the engine and the shared JoinInfo; after release the engine
     * reference is null and sends are logged and dropped.
     */
    static class DataChannelImpl implements DataChannel {
        private PlayEngine engine;
        private DataChannelListener listener;
        private final JoinInfo joinInfo;

        DataChannelImpl(PlayEngine engine, JoinInfo info) {
            this.engine = engine;
            joinInfo = info;
        }

        @Override
        public void sendMessage(String message) {
            if (engine == null) {
                Logger2.warn("DataChannel", "DataChannel has been released!");
                return;
            }

            // gamePodId is filled only by joinChannel, so messages sent before joining are dropped
            // with an error log.
            if (!TextUtils.isEmpty(joinInfo.gamePodId)) {
                engine.sendMessage(joinInfo.gamePodId, message);
            } else {
                Logger2.error("DataChannel", "gamePod id is empty!");
            }
        }

        @Override
        public void release() {
            Logger2.info("DataChannel", "data channel release.");
            engine = null;
        }

        @Override
        public void setMessageCallback(DataChannelListener listener) {
            this.listener = listener;
            engine.setDataChannelListener(this.listener);
        }
    }
}
