// Stand-in for the ByteRTC engine (com.ss.video.rtc.engine), the renderer and device of cloud
// play: it joins the room the play server opened (over HTTP to the RTC host, which "stub.server"
// points at the stand-in server), reports the room's pod and its stream, subscribes it and hands
// the renderer frames, carries data-channel messages to the pod and its replies back, and reports
// stats it measures on those round trips. After an interruption (a failed poll) the first poll
// that gets through reports the stream subscribed again, as a reconnect. Callbacks come from the
// engine's own thread.
package com.ss.video.rtc.engine;

import android.content.Context;
import android.util.Log;

import com.ss.video.rtc.engine.handler.IRtcEngineEventHandler;
import com.ss.video.rtc.engine.mediaio.IVideoSink;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * No media travels here: frames are fixed bytes, and the bitrates, byte counts and network quality
 * in the stats are derived from the layer the join reply declares and from the poll's round trip,
 * where the real engine measures the media it receives.
 */
public final class RtcEngine {
    private static final String TAG = "RtcEngine";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /** Error code of a join the room refused or that did not reach the RTC host. */
    public static final int ERROR_JOIN_ROOM = 1000;
    /** Warning code of a data-channel message that did not reach the pod. */
    public static final int WARNING_SEND_MESSAGE = 2000;
    /** How often the engine polls the room and reports stats, in milliseconds. */
    static final long TICK_MS = 500;
    private static final int AUDIO_KBPS = 128;

    private static RtcEngine instance;
    private static String deviceId;
    private static ByteRtcEnv env = ByteRtcEnv.kByteRtcEnvProduct;
    private static String mediaServerAddr;
    private static OkHttpClient http;

    public enum ByteRtcEnv {
        kByteRtcEnvProduct,
        kByteRtcEnvBOE
    }

    public enum CHANNEL_PROFILE_TYPE {
        CHANNEL_PROFILE_COMMUNICATION,
        CHANNEL_PROFILE_LIVE_BROADCASTING,
        CHANNEL_PROFILE_GAME,
        CHANNEL_PROFILE_CLOUD_GAME
    }

    public enum CLIENT_ROLE_TYPE {
        CLIENT_ROLE_BROADCASTER,
        CLIENT_ROLE_AUDIENCE
    }

    private final String appId;
    private final IRtcEngineEventHandler handler;
    private final ScheduledExecutorService worker;
    private CHANNEL_PROFILE_TYPE channelProfile = CHANNEL_PROFILE_TYPE.CHANNEL_PROFILE_COMMUNICATION;
    private CLIENT_ROLE_TYPE clientRole = CLIENT_ROLE_TYPE.CLIENT_ROLE_BROADCASTER;
    private boolean videoEnabled;
    private boolean audioEnabled;
    private boolean localVideoEnabled = true;
    private boolean localAudioEnabled = true;
    private boolean localAudioMuted;
    private boolean remoteAudioMuted;
    private boolean remoteVideoMuted;
    private int playbackVolume = 100;
    private boolean autoSubscribe = true;

    // The room this engine is in, set on a successful join and cleared on leave.
    private String roomId;
    private String userId;
    private String podUserId;
    private ByteStream stream;
    private SubscribeConfig subscribed;
    private long joinedAt;
    // Set when a poll fails; the next poll that gets through reports the stream subscribed again.
    private boolean interrupted;
    private ScheduledFuture<?> ticker;
    private IVideoSink sink;
    private String sinkStreamId;
    private boolean sinkStarted;
    private byte[] frame;
    private String frameMeta;
    private long rxBytes;
    // Data-channel round trips since the last report.
    private long messageCost;
    private int messageCount;

    private RtcEngine(String appId, IRtcEngineEventHandler handler) {
        this.appId = appId;
        this.handler = handler;
        ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1, r -> {
            Thread thread = new Thread(r, "rtc-engine");
            thread.setDaemon(true);
            return thread;
        });
        this.worker = executor;
    }

    /**
     * Returns a fixed string here rather than the version of a linked native library.
     */
    public static String getSdkVersion() {
        return "3.9.0-standin";
    }

    /**
     * The context is ignored here.
     */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        if (appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("rtc app id is empty");
        }
        if (instance != null) {
            instance.shutdown();
        }
        instance = new RtcEngine(appId, handler);
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.shutdown();
            instance = null;
        }
    }

    public static void setDeviceId(String id) {
        deviceId = id;
    }

    /**
     * The environment is only stored; requests go to the same host whatever it is set to.
     */
    public static void setEnv(ByteRtcEnv rtcEnv) {
        env = rtcEnv;
    }

    public static void setMediaServerAddr(String addr) {
        mediaServerAddr = addr;
    }

    /**
     * Profile and role are only stored here and change nothing this engine does.
     */
    public void setChannelProfile(CHANNEL_PROFILE_TYPE profile) {
        channelProfile = profile;
    }

    public void setClientRole(CLIENT_ROLE_TYPE role) {
        clientRole = role;
    }

    public void enableVideo() {
        videoEnabled = true;
    }

    /**
     * This flag, the local switches and mute below and the playback volume are only stored;
     * nothing here captures or plays audio, and only the remote mutes change the reported rates.
     */
    public void enableAudio() {
        audioEnabled = true;
    }

    public void enableLocalVideo(boolean enabled) {
        localVideoEnabled = enabled;
    }

    public void enableLocalAudio(boolean enabled) {
        localAudioEnabled = enabled;
    }

    public void muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
    }

    public void muteAllRemoteAudioStreams(boolean muted) {
        remoteAudioMuted = muted;
    }

    /** Muted remote video reaches the renderer no more until unmuted. */
    public void muteAllRemoteVideoStreams(boolean muted) {
        remoteVideoMuted = muted;
    }

    public void adjustPlaybackSignalVolume(int volume) {
        playbackVolume = volume;
    }

    public void enableAutoSubscribe(boolean enabled) {
        autoSubscribe = enabled;
    }

    /** Joins the room with the token the play server gave; the result comes as a callback. */
    public int joinChannel(String token, String channel, String info, String uid) {
        // The info argument is ignored here.
        worker.execute(() -> join(token, channel, uid));
        return 0;
    }

    public int leaveChannel() {
        worker.execute(this::leave);
        return 0;
    }

    public void subscribeStream(String streamId, SubscribeConfig config) {
        worker.execute(() -> subscribe(streamId, config));
    }

    /** The sink gets the frames of the stream once the engine has initialized and started it. */
    public void setupRemoteVideoRender(IVideoSink videoSink, String streamId) {
        worker.execute(() -> {
            releaseSink();
            if (videoSink == null) {
                return;
            }
            if (!videoSink.onInitialize()) {
                handler.onSetupVideoError(streamId, "video sink did not initialize");
                return;
            }
            sink = videoSink;
            sinkStreamId = streamId;
            sinkStarted = videoSink.onStart();
        });
    }

    /** Sends a data-channel message to a user in the room (the pod); the pod's replies come back as messages. */
    public int sendMessage(String uid, String message) {
        worker.execute(() -> deliver(uid, message));
        return 0;
    }

    // ---- engine thread

    private void join(String token, String channel, String uid) {
        long start = System.currentTimeMillis();
        JSONObject body = new JSONObject();
        put(body, "app_id", appId);
        put(body, "room_id", channel);
        put(body, "user_id", uid);
        put(body, "token", token);
        put(body, "device_id", deviceId);
        JSONObject reply;
        try {
            reply = post("join", body);
        } catch (IOException | JSONException e) {
            Log.w(TAG, "join " + channel + " failed: " + e);
            handler.onError(ERROR_JOIN_ROOM);
            return;
        }
        if (reply.optInt("code", -1) != 0) {
            Log.w(TAG, "join " + channel + " refused: " + reply.optString("message"));
            handler.onError(ERROR_JOIN_ROOM);
            return;
        }
        roomId = channel;
        userId = uid;
        joinedAt = System.currentTimeMillis();
        int elapsed = (int) (joinedAt - start);
        handler.onJoinChannelSuccess(channel, uid, elapsed);

        podUserId = reply.optString("pod_user_id");
        handler.onUserJoined(podUserId, elapsed);
        JSONObject published = reply.optJSONObject("stream");
        if (published != null) {
            stream = new ByteStream();
            stream.streamId = published.optString("stream_id");
            stream.userId = published.optString("user_id");
            stream.hasVideo = true;
            stream.hasAudio = true;
            stream.videoStreamDescriptions.add(new VideoStreamDescription(published.optInt("width"), published.optInt("height"),
                    published.optInt("frame_rate"), published.optInt("max_kbps")));
            handler.onStreamAdd(stream);
            if (autoSubscribe) {
                subscribe(stream.streamId, new SubscribeConfig(false, videoEnabled, 0));
            }
        }
        ticker = worker.scheduleWithFixedDelay(this::tick, TICK_MS, TICK_MS, TimeUnit.MILLISECONDS);
    }

    private void subscribe(String streamId, SubscribeConfig config) {
        if (roomId == null) {
            handler.onStreamSubscribed(SubscribeState.SUBSCRIBE_STATE_FAILED_NOT_IN_ROOM, streamId, config);
            return;
        }
        // Only the single stream the join reply declared can be subscribed, isScreen is never
        // checked, and the over-limit state is never reported.
        if (stream == null || !stream.streamId.equals(streamId) || config.videoIndex >= stream.videoStreamDescriptions.size()) {
            handler.onStreamSubscribed(SubscribeState.SUBSCRIBE_STATE_FAILED_STREAM_NOT_FOUND, streamId, config);
            return;
        }
        boolean first = subscribed == null;
        subscribed = config;
        handler.onStreamSubscribed(SubscribeState.SUBSCRIBE_STATE_SUCCESS, streamId, config);
        if (first) {
            handler.onSubscribe(stream.userId, !config.subscribeVideo);
            if (config.subscribeVideo) {
                VideoStreamDescription layer = stream.videoStreamDescriptions.get(config.videoIndex);
                int elapsed = (int) (System.currentTimeMillis() - joinedAt);
                handler.onFirstRemoteVideoDecoded(streamId, layer.videoSize.first, layer.videoSize.second, elapsed);
                handler.onFirstRemoteVideoFrame(streamId, layer.videoSize.first, layer.videoSize.second, elapsed);
            }
        }
    }

    private void deliver(String uid, String message) {
        if (roomId == null) {
            handler.onWarning(WARNING_SEND_MESSAGE);
            return;
        }
        JSONObject body = new JSONObject();
        put(body, "room_id", roomId);
        put(body, "user_id", userId);
        put(body, "to", uid);
        put(body, "message", message);
        long start = System.currentTimeMillis();
        try {
            JSONObject reply = post("message", body);
            messageCost += System.currentTimeMillis() - start;
            messageCount++;
            receive(reply);
        } catch (IOException | JSONException e) {
            Log.w(TAG, "message to " + uid + " not delivered: " + e);
            handler.onWarning(WARNING_SEND_MESSAGE);
        }
    }

    /** Polls the room for the pod's messages, reports stats measured on the poll and renders a frame. */
    private void tick() {
        if (roomId == null) {
            return;
        }
        JSONObject body = new JSONObject();
        put(body, "room_id", roomId);
        put(body, "user_id", userId);
        long start = System.currentTimeMillis();
        int rtt;
        try {
            JSONObject reply = post("poll", body);
            rtt = (int) (System.currentTimeMillis() - start);
            receive(reply);
        } catch (IOException | JSONException e) {
            Log.w(TAG, "poll of " + roomId + " failed: " + e);
            interrupted = true;
            handler.onConnectionInterrupted();
            return;
        }
        if (roomId == null) {
            return;
        }
        if (interrupted && stream != null && subscribed != null) {
            interrupted = false;
            handler.onSubscribe(stream.userId, true);
        }
        reportStats(rtt);
        renderFrame();
    }

    private void receive(JSONObject reply) throws JSONException {
        if (reply.has("frame_meta")) {
            frameMeta = reply.getString("frame_meta");
        }
        JSONArray messages = reply.optJSONArray("messages");
        for (int i = 0; messages != null && i < messages.length(); i++) {
            handler.onMessageReceived(podUserId, messages.getString(i));
        }
    }

    private void reportStats(int rtt) {
        if (stream == null || subscribed == null) {
            return;
        }
        VideoStreamDescription layer = stream.videoStreamDescriptions.get(subscribed.videoIndex);
        // Rates come from the layer's declared maxKbps, not from received media: with maxKbps
        // 2128, video is 2000 and audio 128 kbps, and each tick adds 2128 * 1000 / 8 * 500 / 1000
        // = 133000 bytes to rxBytes.
        int videoKbps = remoteVideoMuted ? 0 : Math.max(0, layer.maxKbps - AUDIO_KBPS);
        int audioKbps = remoteAudioMuted ? 0 : AUDIO_KBPS;
        rxBytes += (videoKbps + audioKbps) * 1000L / 8 * TICK_MS / 1000;

        IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((System.currentTimeMillis() - joinedAt) / 1000);
        stats.rxBytes = rxBytes;
        stats.rxKBitRate = videoKbps + audioKbps;
        stats.rxVideoKBitRate = videoKbps;
        stats.rxAudioKBitRate = audioKbps;
        // The user count is fixed at 2, and the tx and CPU fields stay 0.
        stats.users = 2;
        handler.onRtcStats(stats);

        IRtcEngineEventHandler.RemoteVideoStats video = new IRtcEngineEventHandler.RemoteVideoStats();
        video.uid = stream.userId;
        video.width = layer.videoSize.first;
        video.height = layer.videoSize.second;
        video.receivedKBitrate = videoKbps;
        video.decoderOutputFrameRate = remoteVideoMuted ? 0 : layer.frameRate;
        video.rendererOutputFrameRate = remoteVideoMuted ? 0 : layer.frameRate;
        // End-to-end delay is the poll's round trip, not a media delay.
        video.e2eDelay = rtt;
        video.statsInterval = (int) TICK_MS;
        video.rtt = rtt;
        handler.onRemoteVideoStats(video);

        IRtcEngineEventHandler.RemoteAudioStats audio = new IRtcEngineEventHandler.RemoteAudioStats();
        audio.uid = stream.userId;
        audio.receivedKBitrate = audioKbps;
        audio.e2eDelay = rtt;
        audio.statsInterval = (int) TICK_MS;
        audio.rtt = rtt;
        handler.onRemoteAudioStats(audio);

        // Quality 1 (excellent) to 6 (down), from the measured round trip.
        int quality = rtt < 50 ? 1 : rtt < 100 ? 2 : rtt < 200 ? 3 : rtt < 400 ? 4 : 5;
        handler.onNetworkQuality(stream.userId, quality, quality);

        // The data channel's cost: the messages' round trips, or the poll's when none was sent.
        JSONObject media = new JSONObject();
        put(media, "dc_cost_time", messageCount > 0 ? messageCost : rtt);
        put(media, "dc_send_ack", messageCount > 0 ? messageCount : 1);
        messageCost = 0;
        messageCount = 0;
        JSONObject report = new JSONObject();
        put(report, "rtc_media_statistics", media);
        handler.onLogReport("rtc_media_statistics", report);
    }

    /** Hands the started sink a plain frame of the subscribed layer, with what the pod marked on it. */
    private void renderFrame() {
        if (sink == null || !sinkStarted || remoteVideoMuted || stream == null || subscribed == null
                || !stream.streamId.equals(sinkStreamId)) {
            return;
        }
        VideoStreamDescription layer = stream.videoStreamDescriptions.get(subscribed.videoIndex);
        int width = layer.videoSize.first;
        int height = layer.videoSize.second;
        // The frame is the same fixed bytes every tick, not decoded video; its size is I420, so
        // 1280x720 gives 921600 + 2 * 640 * 360 = 1382400 bytes.
        int size = width * height + 2 * ((width + 1) / 2) * ((height + 1) / 2);
        if (frame == null || frame.length != size) {
            frame = new byte[size];
            Arrays.fill(frame, 0, width * height, (byte) 0x40);
            Arrays.fill(frame, width * height, size, (byte) 0x80);
        }
        ByteBuffer metadata = frameMeta == null ? null : ByteBuffer.wrap(frameMeta.getBytes(StandardCharsets.UTF_8));
        frameMeta = null;
        sink.consumeByteArrayFrame(frame, metadata, 0, width, height, 0, System.currentTimeMillis());
    }

    private void leave() {
        if (roomId == null) {
            return;
        }
        if (ticker != null) {
            ticker.cancel(false);
            ticker = null;
        }
        JSONObject body = new JSONObject();
        put(body, "room_id", roomId);
        put(body, "user_id", userId);
        try {
            post("leave", body);
        } catch (IOException | JSONException e) {
            Log.w(TAG, "leave " + roomId + " not reported: " + e);
        }
        IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((System.currentTimeMillis() - joinedAt) / 1000);
        stats.rxBytes = rxBytes;
        stats.users = 1;
        releaseSink();
        roomId = null;
        stream = null;
        subscribed = null;
        rxBytes = 0;
        handler.onLeaveChannel(stats);
    }

    private void releaseSink() {
        if (sink != null) {
            sink.onStop();
            sink.onDispose();
            sink = null;
            sinkStreamId = null;
            sinkStarted = false;
        }
    }

    private void shutdown() {
        worker.execute(() -> {
            if (ticker != null) {
                ticker.cancel(false);
                ticker = null;
            }
            releaseSink();
            roomId = null;
        });
        worker.shutdown();
    }

    private JSONObject post(String action, JSONObject body) throws IOException, JSONException {
        Request request = new Request.Builder().url(base() + "/rtc/v1/" + action)
                .post(RequestBody.create(JSON, body.toString())).build();
        try (Response response = client().newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("RTC host answered " + response.code());
            }
            return new JSONObject(response.body().string());
        }
    }

    /** The RTC host: the stand-in server when "stub.server" is set, else the media server address. */
    private static String base() {
        String server = System.getProperty("stub.server");
        if (server != null && !server.isEmpty()) {
            return server;
        }
        String host = mediaServerAddr != null && !mediaServerAddr.isEmpty() ? mediaServerAddr : "rtc.example";
        return host.startsWith("http") ? host : "https://" + host;
    }

    private static synchronized OkHttpClient client() {
        if (http == null) {
            http = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();
        }
        return http;
    }

    private static void put(JSONObject json, String name, Object value) {
        try {
            json.put(name, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
