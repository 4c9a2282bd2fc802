/*
 * Four fields show how far a session got: initCall, coreInfo, platform and playView. Every control
 * and input method checks playView first, so calls made before the play view exists do nothing. A
 * new init always releases the previous session before it records the new request. The network
 * answer is handed to InitResponseCallback together with this view. callOnInitSuccess then builds
 * the platform and gives CoreInitCallback the same view, while release undoes each step in
 * reverse.
 */
package com.bytedance.xplay.base;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.bytedance.xplay.ManagerFactory;
import com.bytedance.xplay.common.PlayListener;
import com.bytedance.xplay.common.api.AbsNetClient;
import com.bytedance.xplay.common.api.INetClient;
import com.bytedance.xplay.common.api.IPlayView;
import com.bytedance.xplay.common.api.IResolutionInfo;
import com.bytedance.xplay.common.manager.PlatformWrapper;
import com.bytedance.xplay.common.manager.ThreadPools;
import com.bytedance.xplay.common.model.CoreInfo;
import com.bytedance.xplay.common.model.ErrorInfo;
import com.bytedance.xplay.common.model.GamePadAxisEvent;
import com.bytedance.xplay.common.monitor.EventTracker;
import com.bytedance.xplay.common.monitor.MonitorLogger;
import com.bytedance.xplay.live.LiveConfig;
import com.bytedance.xplay.live.LiveManager;
import com.bytedance.xplay.queue.QueueManager;
import com.bytedance.xplay.queue.QueueState;
import com.bytedance.xplay.queue.QueueTicket;
import com.bytedance.xplay.queue.QueueToken;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The view a game plays in. init asks the play service for the session's init parameters with the
 * user's x_token; the service answers with the core (platform) to play on and its parameters, or
 * with a queue (2099) when its servers are full. The platform named is set up, its play view is
 * put in this view and the listener hears init success through onReady, then play starts the
 * stream. stop ends the stream and releases the session on the service.
 */
public class XplayView extends FrameLayout {
    private static final String TAG = "XPlayView";

    /** The start request of the current session. */
    GameInfo mStartParams;
    /** The listener of the current session. */
    PlayListener mPlayListener;

    /**
     * Kept so that release unlocks the session with the same token it was started with.
     */
    private String xToken;
    /**
     * This size and displayHeight are sent with the request and copied into the core parameters by
     * buildCoreParams.
     */
    private int displayWidth;
    private int displayHeight;
    /**
     * The pending init request. It is cleared when either init result is handled or on release,
     * and release cancels it if it is still set.
     */
    private INetClient.Call initCall;
    /**
     * Set from init success until release; a non-null value is what makes release unlock the
     * session on the service.
     */
    private CoreInfo coreInfo;
    private Bundle coreParams;
    private PlatformWrapper platform;
    private IPlayView playView;
    /**
     * Created lazily by getLiveManager and released with the session.
     */
    private LiveManager liveManager;

    public XplayView(Context context) {
        this(context, null);
    }

    public XplayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XplayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Starts a session of the game with the user's token; the view's size goes with the request,
     * so before the first layout the request waits for it.
     *
     * @param packageName gameId or gameId###thirdPartyChannel
     */
    public void init(String packageName, String subChannel, String xToken, Map<String, Object> extras, PlayListener listener) {
        // Both sizes must be positive. Otherwise an InitOnPreDraw listener with the same arguments
        // is registered, so the request runs at a later pre-draw pass.
        if (getMeasuredWidth() > 0 && getMeasuredHeight() > 0) {
            init(packageName, subChannel, getMeasuredWidth(), getMeasuredHeight(), xToken, extras, listener);
        } else {
            getViewTreeObserver().addOnPreDrawListener(new InitOnPreDraw(this, packageName, subChannel, xToken, extras, listener));
        }
    }

    /**
     * Starts the session a queue turn was given for, with the token the queue handed out; an entry
     * still waiting asks again with the user's own token.
     */
    public void initWithQueue(QueueTicket ticket, PlayListener listener) {
        // Any other ticket type, and null, fails init at once with 2100.
        if (!(ticket instanceof QueueToken)) {
            callOnInitFail(2100, "no queue ticket", listener);
            return;
        }
        QueueToken token = (QueueToken) ticket;
        GameInfo info = token.getGameInfo();
        String turnToken = info.getToken();
        // Only a READY entry that holds a token uses that token and leaves the queue. Otherwise
        // the tag is sent and the entry stays queued; the tag holds the x_token of the earlier
        // init.
        if (ticket.getState() == QueueState.READY && turnToken != null) {
            QueueManager.getInstance().removeQueue(token);
        } else {
            turnToken = info.getTag();
        }
        // No extras are passed here, so the request carries no "extra" field.
        init(info.getGameId(), info.getSubChannel(), turnToken, null, listener);
    }

    void init(String packageName, String subChannel, int width, int height, String xToken, Map<String, Object> extras, PlayListener listener) {
        XplayConfig config = XplayManager.getConfig();
        AbsNetClient netClient = ThreadPools.getInstance().getNetClient();
        // Checked before release, so a failure here leaves a running session untouched.
        if (config == null || netClient == null) {
            callOnInitFail(2100, "xplay sdk is not initialized", listener);
            return;
        }
        // Must come before the fields below change, because release unlocks with the previous
        // mStartParams and xToken.
        release();
        this.xToken = xToken;
        this.displayWidth = width;
        this.displayHeight = height;
        mPlayListener = listener;
        String gameId = XplayConfig.getGameIdCompat(packageName);
        String channel = XplayConfig.getGameChannelCompat(packageName, subChannel);
        // The token tags the queue entry too, so a waiting entry can ask again with it.
        mStartParams = new GameInfo(gameId, channel, xToken);

        Map<String, Object> params = new HashMap<>();
        // Optional params go in first, so the fixed keys below replace any of the same name.
        if (config.getOptionalParams() != null) {
            params.putAll(config.getOptionalParams());
        }
        params.put("x_token", xToken);
        params.put("package_name", gameId);
        params.put("sub_channel", channel);
        params.put("app_id", config.getAppId());
        params.put("user_id", config.getUserId());
        params.put("device_id", config.getDeviceId());
        params.put("install_id", config.getInstallId());
        params.put("device_platform", "android");
        params.put("device_info", XplayManager.getDeviceInfo());
        params.put("display_width", width);
        params.put("display_height", height);
        if (extras != null) {
            // The extras map becomes one nested JSON object under "extra".
            params.put("extra", new JSONObject(extras));
        }
        EventTracker.reportSolutionInit(System.currentTimeMillis(), params);
        MonitorLogger.logInfo(TAG, "request init param: " + gameId + ", " + channel);
        // The call is kept so that release or a new init can cancel it while it is pending.
        initCall = netClient.postJsonAsync(UrlBuilder.buildUrl("/cloud/get_init_param"), params, new InitResponseCallback(this, listener));
    }

    /** The service gave the session: the platform it names is set up with the session's parameters. */
    void callOnInitSuccess(CoreInfo coreInfo, PlayListener listener) {
        // The request is finished, so release no longer needs to cancel it.
        initCall = null;
        this.coreInfo = coreInfo;
        EventTracker.reportSolutionInitResult(System.currentTimeMillis(), 0, "", coreInfo.toString(), "");
        PlatformWrapper wrapper;
        try {
            // An unknown core can show up as IllegalArgumentException or as a null wrapper; both
            // end in code 2104.
            wrapper = ManagerFactory.createManager(coreInfo.getCore());
        } catch (IllegalArgumentException e) {
            MonitorLogger.logException(TAG, e.getMessage(), e);
            wrapper = null;
        }
        if (wrapper == null) {
            callOnInitFail(2104, "unsupported core: " + coreInfo.getCore(), listener);
            return;
        }
        // Stored before the platform's init runs, so release can destroy it even if that init
        // fails.
        platform = wrapper;
        // Kept for initContainerView, which passes the same bundle to the play view.
        coreParams = buildCoreParams(coreInfo);
        try {
            wrapper.init(getContext(), coreParams, new CoreInitCallback(this, coreInfo, listener, coreInfo.getPodType()));
        } catch (RuntimeException e) {
            MonitorLogger.logException(TAG, "core init fail", e);
            // A synchronous throw from the platform's init is sent to a new CoreInitCallback's
            // fail with code -1. A null exception message becomes the text "null".
            new CoreInitCallback(this, coreInfo, listener, coreInfo.getPodType()).fail(-1, String.valueOf(e.getMessage()));
        }
    }

    /** The message goes to the listener as {"message": ...}, as every init failure of the SDK does. */
    void callOnInitFail(int code, String message, PlayListener listener) {
        // Clears the pending call and reports the failure with empty core details.
        initCall = null;
        EventTracker.reportSolutionInitResult(System.currentTimeMillis(), code, message, "", "");
        MonitorLogger.logInfo(TAG, "init fail: " + code + ", " + message);
        if (listener != null) {
            listener.onInitFail(code, ErrorInfo.create().put("message", message).toJson());
        }
    }

    /** The platform is ready: its play view fills this view and starts its session. */
    void initContainerView(CoreInfo coreInfo, PlayListener listener) {
        // Returns quietly when release has already destroyed the platform.
        if (platform == null) {
            return;
        }
        playView = platform.createPlayView(getContext());
        // Index 0 puts the play view beneath any children the host has added to this view.
        addView(playView.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        playView.init(coreParams, listener);
    }

    private Bundle buildCoreParams(CoreInfo coreInfo) {
        // Session values are written over the config's bundle, so a config key with the same name
        // is replaced.
        Bundle bundle = XplayManager.getConfig().toBundle();
        bundle.putString("core_params", coreInfo.getParams());
        bundle.putLong("expire_time", coreInfo.getPlayTime());
        bundle.putInt("game_orientation", coreInfo.getGameOrientation());
        bundle.putInt("display_width", displayWidth);
        bundle.putInt("display_height", displayHeight);
        // Holds the channel resolved from packageName and subChannel when the request was made.
        bundle.putString("channel", mStartParams.getSubChannel());
        bundle.putInt("platform", coreInfo.getPlatformType());
        bundle.putLong("request_id", coreInfo.getRequestId());
        return bundle;
    }

    public void play() {
        // Before init success, a play call is only logged as a warning.
        if (playView == null) {
            MonitorLogger.logWarning(TAG, "play before init success");
            return;
        }
        EventTracker.reportXplayPlay(System.currentTimeMillis());
        playView.play();
    }

    public void pausePlay() {
        if (playView != null) {
            EventTracker.reportXplayPause(System.currentTimeMillis());
            playView.pausePlay();
        }
    }

    public void resumePlay() {
        if (playView != null) {
            EventTracker.reportXplayResume(System.currentTimeMillis());
            playView.resumePlay();
        }
    }

    /** Ends the stream and releases the session on the play service; a second call does nothing. */
    public void stop() {
        // The stop event is reported only when a play view exists, but release runs either way.
        if (playView != null) {
            EventTracker.reportXplayStop(System.currentTimeMillis());
        }
        release();
    }

    private void release() {
        // Teardown order is the pending request, then live manager, play view, platform, and
        // finally the service's pod. Each field is cleared as it goes, so a repeated call skips
        // finished steps.
        if (initCall != null) {
            initCall.cancel();
            initCall = null;
        }
        if (liveManager != null) {
            liveManager.release();
            liveManager = null;
        }
        if (playView != null) {
            playView.stop();
            removeView(playView.getView());
            playView = null;
        }
        if (platform != null) {
            platform.destroy();
            platform = null;
        }
        if (coreInfo != null) {
            // The service keeps the session's pod until it is released.
            XplayConfig config = XplayManager.getConfig();
            // The app id goes to the service as a decimal string. Clearing coreInfo next keeps a
            // second stop from unlocking again.
            XplayManager.unlock(String.valueOf(config.getAppId()), mStartParams.getGameId(), mStartParams.getSubChannel(), xToken);
            coreInfo = null;
        }
    }

    public GameInfo getStartParams() {
        return mStartParams;
    }

    public int getGameMouseState() {
        // Gives 0 when there is no play view.
        return playView != null ? playView.getGameMouseState() : 0;
    }

    public IResolutionInfo getCurrentResolutionInfo() {
        return playView != null ? playView.getCurrentResolutionInfo() : null;
    }

    /** Recording and live of the playing session, made once per session; null before it plays. */
    public LiveManager getLiveManager() {
        // Built only once both a play view and session info exist; the same instance is returned
        // until release clears it.
        if (liveManager == null && playView != null && coreInfo != null) {
            XplayConfig config = XplayManager.getConfig();
            LiveConfig liveConfig = new LiveConfig(config.getAppId(), config.getDeviceId(), mStartParams.getGameId(),
                    mStartParams.getSubChannel(), coreInfo.getCore(), coreInfo.getRequestId(), playView.getLiveParams(coreInfo));
            liveManager = new LiveManager(liveConfig, playView);
        }
        return liveManager;
    }

    public void sendGamePadKeyEvent(int deviceId, int keyCode, int action) {
        if (playView != null) {
            // Input events are dropped silently while there is no play view.
            playView.sendGamePadKeyEvent(deviceId, keyCode, action);
        }
    }

    public void sendGamePadGenericMotionEvent(int deviceId, GamePadAxisEvent event) {
        if (playView != null) {
            playView.sendGamePadGenericMotionEvent(deviceId, event);
        }
    }

    public void sendKeyBoardEvent(int keyCode, int action, int flag) {
        if (playView != null) {
            playView.sendKeyBoardEvent(keyCode, action, flag);
        }
    }

    public void sendMouseEvent(int action, int keyCode, int eventTime, int downTime, float x, float y,
                               float deltaX, float deltaY, float scrollX, float scrollY, float pressure) {
        if (playView != null) {
            // Forwarded to the play view's sendKeyMouseEvent with the arguments in the same order.
            playView.sendKeyMouseEvent(action, keyCode, eventTime, downTime, x, y, deltaX, deltaY, scrollX, scrollY, pressure);
        }
    }
}
