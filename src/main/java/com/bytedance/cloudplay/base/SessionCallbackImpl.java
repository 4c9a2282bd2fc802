/*
 * Turns engine session callbacks into player actions and numbered events for the player's
 * listener. A chain of delayed handler messages guards connection setup. Joining a channel
 * schedules MSG_WAIT_CONNECT, and a joining user swaps it for MSG_WAIT_SUBSCRIBE. A subscription
 * with video swaps that for MSG_FIRST_FRAME_TIMEOUT, which the first frame cancels. Stats
 * callbacks fill the player's shared performanceStats, which is reported at most once per second.
 */
package com.bytedance.cloudplay.base;

import com.bytedance.cloudplay.events.EventListenerAdapter;
import com.bytedance.cloudplay.stats.PerformanceReporter;
import com.ss.video.rtc.engine.ByteStream;
import com.ss.video.rtc.engine.SubscribeConfig;
import com.ss.video.rtc.engine.SubscribeState;

import org.json.JSONException;
import org.json.JSONObject;

class SessionCallbackImpl extends EventListenerAdapter {
    final CloudPlayView player;

    SessionCallbackImpl(CloudPlayView player) {
        this.player = player;
    }

    @Override
    public void onJoinChannelSuccess(String channel, String cuid, int flag) {
        // Fires after 5 s unless onUserJoined removes it first.
        player.handler.sendEmptyMessageDelayed(CloudPlayView.MSG_WAIT_CONNECT, 5000L);
    }

    @Override
    public void onStreamAdded(ByteStream stream) {

        // Event 2 is sent only for streams that carry at least one video description.
        if (stream.videoStreamDescriptions.size() > 0) {
            JSONObject data = new JSONObject();
            player.notifyEvent(2, data);
        }
    }

    @Override
    public void onError(int errCode, String errMsg) {
        player.reportError(errCode, errMsg);
    }

    @Override
    public void onUserJoined(String uid, int elapsed) {
        player.handler.removeMessages(CloudPlayView.MSG_WAIT_CONNECT);
        player.handler.sendEmptyMessageDelayed(CloudPlayView.MSG_WAIT_SUBSCRIBE, 5000L);
    }

    @Override
    public void onNetworkTypeChanged(int type) {
        // Maps engine type 0 to 2, 1 to 1 and any other value to 0; for example, type 3 is sent as
        // type 0.
        int result = 2;
        if (type == 1) {
            result = 1;
        } else if (type != 0) {
            result = 0;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", result);
            player.notifyEvent(0, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFirstRemoteVideoFrame(String channelId, int width, int height, int elapsed) {
        // The order matters. The timeout is cancelled, the render view is attached for this
        // channel, and the game area is sized from the frame's width and height. Then text input
        // is shown and the sender is reset before event 8 tells the listener.
        player.handler.removeMessages(CloudPlayView.MSG_FIRST_FRAME_TIMEOUT);
        player.mSession.attachRenderView(player.renderContainer, channelId);
        player.calculateGameRect(width, height);
        player.showTextInput();
        if (player.messageSender != null) {
            player.messageSender.reset();
        }

        JSONObject data = new JSONObject();
        player.notifyEvent(8, data);
    }

    @Override
    public void onStreamSubscribed(SubscribeState state, String uid, SubscribeConfig config) {
        player.reportSubscribeState(state, uid, config);
    }

    @Override
    public void onSubscribe(String channel, boolean disableVideo) {
        player.handler.removeMessages(CloudPlayView.MSG_WAIT_SUBSCRIBE);
        // With video, the 10 s first-frame timeout starts and playing is announced. With video
        // disabled, only event 5 is sent and no frame timeout is armed.
        if (!disableVideo) {
            player.handler.sendEmptyMessageDelayed(CloudPlayView.MSG_FIRST_FRAME_TIMEOUT, 10000L);

            player.notifyPlaying();
        } else {
            JSONObject data = new JSONObject();
            player.notifyEvent(5, data);
        }
    }

    @Override
    public void onTiming(boolean signalSucc, long renderTiming, long timestamp) {
        // Nothing is sent while no listener is set. A JSONException is only logged, and event 12
        // still goes out with whatever fields were put.
        if (player.playerListener != null) {
            JSONObject data = new JSONObject();
            try {
                data.put("result", signalSucc);
                data.put("delay", timestamp);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            player.notifyEvent(12, data);
        }
    }

    @Override
    public void onStats(JSONObject jsonObject) {
        try {
            // A missing stats_type or field throws JSONException, which skips the rest of this
            // call including the report. An unknown stats_type updates nothing but can still
            // trigger a report.
            String statsType = jsonObject.getString("stats_type");
            switch (statsType) {
                case "rtc":
                    player.performanceStats.setAudioBitrate(jsonObject.getInt("rxAudioKBitRate"));
                    player.performanceStats.setVideoBitrate(jsonObject.getInt("rxVideoKBitRate"));
                    player.performanceStats.setRecvByte(jsonObject.getLong("rxBytes"));
                    break;
                case "video":
                    player.performanceStats.setVideoLostRate(jsonObject.getDouble("videoLossRate"));
                    player.performanceStats.setDecoderOutputFrameRate(jsonObject.getInt("decoderOutputFrameRate"));
                    player.performanceStats.setRendererOutputFrameRate(jsonObject.getInt("rendererOutputFrameRate"));
                    player.performanceStats.setVideoRtt(jsonObject.getInt("rtt"));
                    break;
                case "audio":
                    player.performanceStats.setAudioLostRate(jsonObject.getDouble("audioLossRate"));
                    player.performanceStats.setAudioRtt(jsonObject.getInt("rtt"));
                    break;
                case "network":
                    player.performanceStats.setNetQuality(jsonObject.getInt("rxQuality"));
                    break;
                case "data_channel":
                    player.performanceStats.setDataChannelElapse(jsonObject.getLong("elapse"));
                    break;
            }

            // report at most once per second
            long ts = System.currentTimeMillis();
            // Each report carries the whole accumulated snapshot. For example, with lastTimestamp
            // at 1000, a call at 1800 only updates fields, while one at 2000 reports and stores
            // 2000.
            if (ts - player.lastTimestamp >= 1000) {
                player.lastTimestamp = ts;

                PerformanceReporter.report(player.performanceStats);
                player.notifyEvent(13, player.performanceStats.toJsonObj());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConnectionInterrupted() {
        JSONObject jsonObject = new JSONObject();
        player.notifyEvent(16, jsonObject);
    }

    @Override
    public void onEngineStatus(int status) {
        player.notifyStatus(status);
    }

    @Override
    public void onDataChannelEvent(String msg) {
        // Only "closed" raises event 19; comparing from the literal also accepts a null msg.
        if ("closed".equals(msg)) {
            player.notifyEvent(19, new JSONObject());
        }
    }
}
