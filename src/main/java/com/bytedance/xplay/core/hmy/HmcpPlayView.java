/*
 * Adapts the Privilin `HmcpVideoView` to the `IPlayView` contract. `init` turns the incoming
 * Bundle and the "core_params" JSON into `PlayArgs` and user info, and binds a
 * `HmcpPlayerListenAdapter` on a main-thread handler. It then starts the view with those args and
 * notifies the `PlayListener`. `play()` registers this object as the frame listener and resumes
 * the view, while `stop()` and `reset()` unhook the listeners and release the view. Remaining play
 * time flows out through `playerListener`, from `ReportTimer` ticks and from `showTimeHighlight`.
 * Resolution queries go to the `HmcpManager` singleton, and the choice is cached in
 * `resolutionInfo`.
 */
package com.bytedance.xplay.core.hmy;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bytedance.xplay.common.PlayListener;
import com.bytedance.xplay.common.api.IJsonConverter;
import com.bytedance.xplay.common.api.IPlayView;
import com.bytedance.xplay.common.api.IResolutionInfo;
import com.bytedance.xplay.common.model.CoreInfo;
import com.bytedance.xplay.common.model.GamePadAxisEvent;
import com.bytedance.xplay.common.monitor.EventTracker;
import com.bytedance.xplay.common.monitor.MonitorLogger;
import com.bytedance.xplay.common.manager.ComponentProvider;
import com.bytedance.xplay.common.report.EventReporter;
import com.bytedance.xplay.common.task.TaskCallbacks;
import com.bytedance.xplay.common.util.ContextHelper;
import com.bytedance.xplay.core.hmy.model.HmParams;
import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.beans.UserInfo;
import com.privilin.hmcp.beans.VideoDelayInfo;
import com.privilin.hmcp.business.VideoViewDelayReportManager;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.listeners.OnFrameListener;
import com.privilin.hmcp.widgets.HmcpVideoView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Privilin video view adapter. state is 0 after reset and 2 after init; play only starts in state 2.
 */
public class HmcpPlayView implements IPlayView, OnFrameListener {

    private Context context;
    private HmcpVideoView videoView;
    private PlayArgs playArgs;
    private Handler handler;
    /**
     * Replaced on each `startCountdown`; `stop()` cancels it.
     */
    private CountDownTimer countDownTimer;
    private PlayerEventSink transfer;
    /**
     * Recreated on every `play()` and fed from `onFrame`.
     */
    private EventReporter frameListener;
    private int state = 0;
    private IResolutionInfo resolutionInfo;
    /**
     * Package-visible so `ReportTimer` can push ticks through it. It is null until `init` binds
     * it.
     */
    HmcpPlayerListenAdapter playerListener;
    private boolean audioEnabled = true;
    /**
     * Set in `play()` and used by `showTimeHighlight` to work out the elapsed time. It is 0 before
     * the first `play()`.
     */
    private long startTime;
    private long pauseTime;

    public HmcpPlayView(Context context) {
        this.context = context;
        videoView = new HmcpVideoView(this.context);
        // Bound to the main looper and handed to each listener adapter created in `bindListener`.
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * 开启倒计时，通知外部游戏当前剩余的时间
     */
    public void startCountdown() {
        // Does nothing before `init` has created the play args.
        if (playArgs == null) {
            return;
        }
        // Cancelling the old timer first keeps only one countdown ticking.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // A play time of 0 or less starts no timer. Otherwise the total is sent once, and ticks
        // follow every 1000 ms.
        if (playArgs.getPlayTime() > 0) {
            countDownTimer = new ReportTimer(this, playArgs.getPlayTime(), 1000);
            playerListener.sendTotalTime(playArgs.getPlayTime());
            countDownTimer.start();
        }
    }

    @Override
    public void detectDelay() {

        // The delay manager is read straight from the view's field, and a null one ends the check
        // with only a debug log.
        VideoViewDelayReportManager manager = videoView.videoViewDelayReportManager;
        if (manager == null) {
            MonitorLogger.logDebug("HmcpPlayViewImpl", "detectDelay: can't get delay info");
            return;
        }
        VideoDelayInfo object = manager.getReportDelayInfo();
        if (object != null) {
            // The SDK delay figures plus the view's video latency go into one map. That map is
            // logged as JSON and reported with the current time.
            Map<String, Object> map = new HashMap<>();
            map.put("bitRate", object.getBitRate());
            map.put("decodeDelay", object.getDecodeDelay());
            map.put("netDelay", object.getNetDelay());
            map.put("perceptionDelayTime", object.getPerceptionDelayTime());
            map.put("receiveFrameSize", object.getReceiveFrameSize());
            map.put("receiveFrameCount", object.getReceiveFrameCount());
            map.put("renderDelay", object.getRenderDelay());
            map.put("videoFps", object.getVideoFps());
            map.put("videoLatency", videoView.getVideoLatency());
            MonitorLogger.logDebug("HmcpPlayViewImpl", "hmcp:" + new JSONObject(map).toString());
            EventTracker.reportPerformance(System.currentTimeMillis(), map);

            // The perception delay and the raw info object are sent only when a listener has been
            // bound by `init`.
            HmcpPlayerListenAdapter listener = playerListener;
            if (listener != null) {
                playerListener.sendDelay(object.getPerceptionDelayTime());
                playerListener.sendDelayInfo(object);
            }
        } else {
            MonitorLogger.logDebug("HmcpPlayViewImpl", "detectDelay: can't get delay info");
        }

    }

    @Override
    public void enableRecordAudio(boolean enable) {

    }

    @Override
    public void enableAudio(boolean e) {
        // The stored flag is what `isAudioEnable` returns. Enabling also calls
        // `ContextHelper.attachContext`, but disabling does not.
        audioEnabled = e;
        if (e) {
            videoView.turnOnSound();
            ContextHelper.attachContext(context);
        } else {
            videoView.turnOffSound();
        }
    }

    @Override
    public IResolutionInfo getCurrentResolutionInfo() {
        // Once set, by an earlier lookup or by `switchResolution`, the cached value is returned
        // without asking the SDK again.
        if (resolutionInfo != null) {
            return resolutionInfo;
        }

        List<com.privilin.hmcp.beans.ResolutionInfo> infos = HmcpManager.getInstance().getResolutionDatas();
        // When no entry has a `defaultChoice` of "1", the result stays null, and the next call
        // searches again.
        if (infos == null) {
            return null;
        }
        // the last entry marked as default wins
        for (com.privilin.hmcp.beans.ResolutionInfo info : infos) {
            if ("1".equals(info.defaultChoice)) {
                resolutionInfo = new ResolutionInfoAdapter(info);
            }
        }
        return resolutionInfo;
    }

    @Override
    public int getGameMouseState() {
        // Always 0.
        return 0;
    }

    @Override
    public String getDebugInfo() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("cid", getCloudId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    @Override
    public Map<String, Object> getLiveParams(CoreInfo coreInfo) {
        // Always an empty map, whatever core info is passed.
        return Collections.emptyMap();
    }

    @Override
    public Bitmap getScreenshot() {
        return videoView.getShortcut();
    }

    @Override
    public List<IResolutionInfo> getSupportResolutionInfos() {
        List<com.privilin.hmcp.beans.ResolutionInfo> list = HmcpManager.getInstance().getResolutionDatas();
        // Both a missing list and an empty one give null rather than an empty list.
        if (list == null || list.isEmpty()) {
            return null;
        }
        List<IResolutionInfo> l2 = new ArrayList<>();
        for (com.privilin.hmcp.beans.ResolutionInfo i : list) {
            l2.add(new ResolutionInfoAdapter(i));
        }
        return l2;
    }

    @Override
    public TaskCallbacks getTransfer() {
        // Created lazily, and the same sink is returned on later calls.
        if (transfer == null) {
            transfer = new PlayerEventSink(this);
        }

        return transfer;
    }

    @Override
    public View getView() {
        return videoView;
    }

    @Override
    public void init(Bundle extra, PlayListener listener) {
        playArgs = new PlayArgs();
        // The cast applies to the long before the multiply, so seconds are narrowed to int and
        // then turned into milliseconds: 3600 becomes 3,600,000.
        playArgs.setPlayTime((int) extra.getLong("expire_time") * 1000);
        int o = extra.getInt("game_orientation");
        // Only 0 means landscape; any other value gives portrait.
        playArgs.setOrientation(o == 0 ? ScreenOrientation.LANDSCAPE : ScreenOrientation.PORTRAIT);

        playArgs.setViewResolution(extra.getInt("display_width"), extra.getInt("display_height"));
        // Stored in the extras bundle. `PlayArgs.toBundle` forwards it only when it is greater
        // than 0.
        playArgs.setBitRate(extra.getInt("frame_bit_rate"));

        IJsonConverter converter = ComponentProvider.getInstance().getConverter();
        HmParams params = converter.fromJson(extra.getString("core_params"), HmParams.class);

        String gameId = params.getRealGameId();
        String channel = params.getAppChannel();
        String cToken = params.getCtoken();
        String hmUserToken = params.getHmUserToken();
        String hmUserId = params.getHmUserId();

        playArgs.setAppName(gameId);
        playArgs.setAppChannel(channel);
        playArgs.setPayProtoData(params.getExtra());

        UserInfo userInfo = new UserInfo();
        userInfo.uId = hmUserId;
        userInfo.uToken = hmUserToken;

        // Bound before `videoView.play(args)`, so SDK callbacks during start-up reach the adapter.
        bindListener(listener);

        videoView.setUserInfo(userInfo);

        // `init` never puts a "config_info" entry, so this is always the default from
        // `PlayArgs.getConfigInfo`.
        String configInfo = playArgs.getConfigInfo();
        videoView.setConfigInfo(configInfo);
        playArgs.setCToken(cToken);

        Bundle args = playArgs.toBundle();
        // Starts the stream with the built args. The state then becomes 2, which `play()`
        // requires, and only after that does the listener get `onReady`.
        videoView.play(args);
        this.setState(2);

        if (listener != null) {
            listener.onReady();
        }
    }

    @Override
    public boolean isAudioEnable() {
        return audioEnabled;
    }

    @Override
    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    @Override
    public void onFrame() {
        if (frameListener != null) {
            // -1 is passed as the frame argument; Privilin gives no frame value here.
            frameListener.onFrame(-1);
        }
    }

    @Override
    public void pausePlay() {
        // The pause time is recorded and the event reported even when the view was not playing.
        pauseTime = System.currentTimeMillis();
        if (videoView.isPlaying()) {
            videoView.pauseGame();
        }
        EventTracker.reportHmcpPause(System.currentTimeMillis());
    }

    @Override
    public void play() {
        // Outside state 2 the call only logs and reports a failed play.
        if (this.state == 2) {
            frameListener = EventReporter.create(this);
            // Registers this object as the `OnFrameListener`, so `onFrame` starts feeding the new
            // `frameListener`.
            videoView.videoFramed(this);
            startTime = System.currentTimeMillis();
            videoView.play();
            videoView.onResume();
            EventTracker.reportHmcpPlay(System.currentTimeMillis(), "success", "");
        } else {
            MonitorLogger.logError("HmcpPlayViewImpl", "need to invoke method init().");
            EventTracker.reportHmcpPlay(System.currentTimeMillis(), "fail", "State != STATE_READY");
        }
    }

    @Override
    public void reset() {
        // Synchronized on this view. The event listener is detached before release, so no events
        // reach it during teardown. State 0 then blocks `play()` until `init` runs again.
        synchronized (this) {
            if (playerListener != null) {
                playerListener.setEventListener(null);
            }
            setState(0);
            videoView.release();
            videoView.onDestroy();
        }
    }

    @Override
    public void resumePlay() {
        // Restarts only after `init` and only when the view is not already playing. The resume
        // event is reported either way.
        if (playArgs != null && !videoView.isPlaying()) {
            videoView.restartGame(Integer.MAX_VALUE);
        }
        EventTracker.reportHmcpResume(System.currentTimeMillis());
    }

    @Override
    public boolean sendKeyEvent(int i) {
        // Ignores the key code, calls `backToGame`, and always returns false.
        videoView.backToGame();
        return false;
    }

    /**
     * This method, the other gamepad, keyboard and mouse senders, `enableRecordAudio` and
     * `updateDisplaySize` have empty bodies and pass nothing to the view.
     */
    @Override
    public void sendGamePadGenericMotionEvent(int i, GamePadAxisEvent jsonObject) {

    }

    @Override
    public void sendGamePadKeyEvent(int i, int i1, int i2) {

    }

    @Override
    public void sendKeyBoardEvent(int i, int i1, int i2) {

    }

    @Override
    public void sendKeyMouseEvent(int i, int i1, int i2, int i3, float v, float v1, float v2, float v3, float v4, float v5, float v6) {

    }

    @Override
    public void stop() {
        // Cancels the countdown, removes the frame callback and releases the view. `state` is not
        // changed here.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        videoView.videoFramed(null);
        videoView.release();
        // playerListener is null before init.
        if (playerListener != null) {
            playerListener.setTaskResultCallback(null);
            playerListener.setEventListener(null);
        }
        EventTracker.reportHmcpStop(System.currentTimeMillis());
    }

    @Override
    public void switchResolution(IResolutionInfo resolutionInfo) {
        this.resolutionInfo = resolutionInfo;
        // Only a `ResolutionInfoAdapter` carries the Privilin resolution bean the view needs. Such
        // objects come from `getSupportResolutionInfos` or `getCurrentResolutionInfo`.
        if (!(resolutionInfo instanceof ResolutionInfoAdapter)) {
            throw new IllegalArgumentException("resolutionInfo must be a inst of " + ResolutionInfoAdapter.class.getCanonicalName());
        }
        com.privilin.hmcp.beans.ResolutionInfo resolutionInfo1 = ((ResolutionInfoAdapter) resolutionInfo).getResolutionInfo();
        videoView.onSwitchResolution(1, resolutionInfo1, 0);
    }

    @Override
    public void updateDisplaySize(int aBoolean, int i, int i1) {

    }

    private void setState(int state) {
        this.state = state;
    }

    /** The game asks to highlight the time left: the remaining time is sent again at once. */
    public void showTimeHighlight() {
        if (playerListener != null && playArgs != null) {
            // Time left is the play time minus the time since `play()`, floored at 0. For example,
            // 600,000 ms with 150,000 ms elapsed sends 450,000.
            playerListener.sendLeftTime(Math.max(0, playArgs.getPlayTime() - (System.currentTimeMillis() - startTime)));
        }
    }

    /** The play info reported with the host: the cloud id and the game. */
    public String getPlayInfo() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("cid", getCloudId());
            // Before `init`, the app name is written as an empty string.
            obj.put("app_name", playArgs != null ? playArgs.getAppName() : "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    public String getCloudId() {
        return HmcpManager.getInstance().getCloudId();
    }


    private void bindListener(PlayListener listener) {
        // Each `init` makes a new adapter and installs it on the view in place of any earlier one.
        playerListener = new HmcpPlayerListenAdapter(this, listener, handler);
        videoView.setHmcpPlayerListener(playerListener);
    }
}
