/*
 * Hosts a cloud game stream inside a FrameLayout. It sizes and adds the render surface, forwards
 * touch, key, gamepad and text input to the remote side through PodCommunicator, and relays
 * session and timer events to a PlayerListener. Calls must come in order: startSession() moves
 * serviceStatus from UNREADY through REQUESTING to READY and adds the render view; start() then
 * refuses to run unless the status is READY, joins the session, builds the message sender and
 * creates the countdown. pause(), resume() and stop() follow the host's lifecycle, and
 * stopSession() tears down and returns the status to UNREADY. The layout state shared between
 * methods lives in gameRectInFrame, rectOfFrame and the render view's layout params, all derived
 * from the frame size in the SDK config.
 */
package com.bytedance.cloudplay.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.SensorManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.cloudplay.R;
import com.bytedance.cloudplay.events.DataChannel;
import com.bytedance.cloudplay.events.RenderContainer;
import com.bytedance.cloudplay.events.SessionCallback;
import com.bytedance.cloudplay.events.SessionState;
import com.bytedance.cloudplay.events.StreamInfo;
import com.bytedance.cloudplay.events.StreamSession;
import com.bytedance.cloudplay.sensor.SensorController;
import com.bytedance.cloudplay.sensor.SensorListener;
import com.bytedance.cloudplay.util.Logger2;
import com.bytedance.cloudplay.util.ViewUtils;
import com.bytedance.cloudplay.message.model.PerformanceStats;
import com.bytedance.cloudplay.message.model.event.BriefMotionEvent;
import com.bytedance.xplay.common.model.GamePadAxisEvent;
import com.bytedance.xplay.common.monitor.EventTracker;
import com.bytedance.xplay.common.monitor.MonitorLogger;
import com.bytedance.xplay.common.util.ContextHelper;
import com.bytedance.xplay.common.util.WeakHandler2;
import com.ss.video.rtc.engine.SubscribeConfig;
import com.ss.video.rtc.engine.SubscribeState;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudPlayView extends FrameLayout
        implements WeakHandler2.MessageCallback {
    private static final String TAG = "BytecpView";

    public CloudPlayView(Context context) {
        this(context, null);
    }

    public CloudPlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Declaration order matters: startSession() compares against UNREADY, so REQUESTING and READY
     * both count as already started.
     */
    private enum ServiceStatus {
        UNREADY, REQUESTING, READY;
    }

    /**
     * Volatile, so a status written on one thread is seen by start() and startSession() on
     * another.
     */
    private volatile ServiceStatus serviceStatus = ServiceStatus.UNREADY;

    /**
     * Engine session obtained in initSession(); it stays null until start() runs, which is why
     * most forwarding methods check it first.
     */
    StreamSession mSession;
    /**
     * Created in the first start() around the session's DataChannel; later starts keep the
     * existing sender and the channel it was built with.
     */
    PodCommunicator messageSender;
    RenderContainer renderContainer;
    PlayerListener playerListener;
    PerformanceStats performanceStats = new PerformanceStats();
    private SensorController sensorController;

    /**
     * Filled by calculateGameRect(); the getters hand out these Rect objects themselves, so a
     * caller that changes one changes the view's state.
     */
    private Rect gameRectInFrame = new Rect();
    private Rect rectOfFrame = new Rect();
    private int gameMouseState;
    long lastTimestamp = 0L;

    // 输入
    private InputView textInputView;

    /**
     * Created by startCountDown() but only started in showTextInput(); it stays null when no
     * expire time is configured.
     */
    private CountDownTimer countDownTimer;
    /**
     * Set by subscribeStream() and cleared by the first reportSubscribeState() call, so one
     * subscription request yields at most one result event.
     */
    private boolean subscribed;

    /**
     * Holds the view through a WeakReference, so a running timer does not keep the view reachable;
     * once the view has been collected, either callback cancels the timer.
     */
    static class GameCountDownTimer extends CountDownTimer {
        WeakReference<CloudPlayView> viewRef;

        public GameCountDownTimer(CloudPlayView playView, long base, long interval) {
            super(base, interval);
            viewRef = new WeakReference<>(playView);
        }

        @Override
        public void onFinish() {
            CloudPlayView view = viewRef.get();
            if (view != null) {
                // On expiry, event 11 is sent first, then the session is torn down as a non-user
                // stop with reason 2.
                view.notifyEvent(11, new JSONObject());
                view.stopSession(false, 2);
            } else {
                cancel();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            CloudPlayView view = viewRef.get();
            if (view != null) {
                try {
                    JSONObject object = new JSONObject();
                    // Tag 15 carries the remaining milliseconds under "left"; with the 1000 ms
                    // interval used here it arrives about once per second.
                    object.put("left", millisUntilFinished);
                    view.notifyEvent(15, object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                cancel();
            }
        }
    }

    /**
     * Drops keep-screen-on, pauses sensor delivery, calls the session's start() and closes any
     * open text input; each step is skipped when its object is null.
     */
    public void pause() {
        setKeepScreenOn(false);
        if (sensorController != null) {
            sensorController.pause();
        }
        if (mSession != null) {
            mSession.start();
        }
        hideTextInput();
    }

    /**
     * One listener instance, created with the view, is registered with the sensor controller on
     * every start().
     */
    private SensorListener sensorListener = new SensorEventHandler(this);

    /**
     * Precondition: startSession() must already have set the status to READY, otherwise this only
     * logs. The sensor controller and message sender are created lazily and reused, while
     * initSession() runs again on every call.
     */
    public void start() {
        if (serviceStatus != ServiceStatus.READY) {
            Logger2.error(TAG, "not finish init.");
            return;
        }
        EventTracker.reportPlayGame(System.currentTimeMillis());
        this.setKeepScreenOn(true);

        FeatureFlags flags = CloudPlaySdk.getInstance().getConfig();

        if (sensorController == null) {
            SensorManager sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
            sensorController = new SensorController(sensorManager);
        }
        sensorController.setListener(sensorListener);

        // The config's token, roomId and podUserId go in as initSession's first, second and third
        // arguments.
        DataChannel mDataChannel = initSession(flags.token, flags.roomId, flags.podUserId);
        if (messageSender == null) {
            messageSender = new PodCommunicator(this, mDataChannel);
        }

        // Accelerometer forwarding follows the config flag as it is at each start.
        sensorController.setAccelerometerEnabled(flags.accelerometer);

        ContextHelper.attachContext(this.getContext());

        // Only builds the countdown; it begins ticking when showTextInput() starts it.
        startCountDown();
    }

    /**
     * Restores keep-screen-on, reattaches the context and resets the session; sensors resume only
     * while the session reports playing.
     */
    public void resume() {
        this.setKeepScreenOn(true);
        ContextHelper.attachContext(this.getContext());
        if (mSession != null) {
            mSession.reset();
        }
        if (this.isPlaying()) {
            if (sensorController != null) {
                sensorController.resume();
            }
        }

    }

    /**
     * A user-initiated stop, so stopSession() sends event 3 and the reason value 255 is never
     * reported.
     */
    public void stop() {
        this.stopSession(true, 255);
    }

    public void setGameMouseState(int state) {
        gameMouseState = state;
    }

    public int getGameMouseState() {
        return gameMouseState;
    }

    public Rect getGameRectInFrame() {
        return gameRectInFrame;
    }

    public Rect getRectOfFrame() {
        return rectOfFrame;
    }

    /**
     * Has no effect until start() has created the message sender.
     */
    public void setMessageListener(MessageCallback messageListener) {
        if (messageSender != null) {
            messageSender.setMessageListener(messageListener);
        }
    }

    public void setPlayerListener(PlayerListener playerListener) {
        this.playerListener = playerListener;
    }

    /**
     * The view itself is passed as the callback, so messages sent to this handler are handled by
     * handleMessage() below.
     */
    protected Handler handler = new WeakHandler2(this);

    protected static final int MSG_WAIT_CONNECT = 100;
    protected static final int MSG_WAIT_SUBSCRIBE = 101;
    protected static final int MSG_FIRST_FRAME_TIMEOUT = 102;

    /**
     * Makes the view focusable, also in touch mode, and requests focus so it can receive key
     * events.
     */
    public CloudPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        this.requestFocus();
    }

    /**
     * Falls back to portrait when the context is not an Activity, such as an application context.
     */
    private int getCurrentScreenOrientation() {
        Context context = this.getContext();
        return context instanceof Activity
                ? ((Activity) context).getRequestedOrientation()
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /**
     * Records a play result with code 0 and an empty message, then invokes the listener's
     * onStop().
     */
    final void notifyPlaying() {
        long current = System.currentTimeMillis();
        EventTracker.reportPlayResult(current, 0, 0, "");
        if (playerListener != null) {
            playerListener.onStop();
        }
    }

    /**
     * Removes all three timeout messages; initSession() and stopSession() call this so a timeout
     * left from an earlier session cannot fire into a new one.
     */
    public void clearMessages() {
        handler.removeMessages(MSG_WAIT_CONNECT);
        handler.removeMessages(MSG_FIRST_FRAME_TIMEOUT);
        handler.removeMessages(MSG_WAIT_SUBSCRIBE);
    }

    /**
     * userExpireTime is in seconds: 300 gives a 300000 ms countdown ticking every 1000 ms. Zero or
     * a negative value only logs and leaves countDownTimer as it was.
     */
    private void startCountDown() {
        // 倒计时
        long duration = CloudPlaySdk.getInstance().getConfig().userExpireTime * 1000L;
        if (duration > 0) {
            countDownTimer = new GameCountDownTimer(this, duration, 1000);
        } else {
            Logger2.info(TAG, "no set count down timer.");
        }
    }

    /**
     * Detaches the current render view and drops its container so addRenderView() can put a new
     * one in place.
     */
    private void removeRenderView() {
        if (renderContainer != null) {
            Logger2.warn(TAG, "removeRenderView");
            removeView(renderContainer.getRenderView());
            renderContainer = null;
        }
    }

    /**
     * Fits the configured frame ratio (height over width) into a w by h area, rounding the fitted
     * side up to an even number. With a 720x1280 frame the ratio is about 1.778: for 1000x1500 it
     * exceeds 1.5, so the height stays and the width is (int)(1500/1.778) = 843, bumped to 844;
     * for 1000x2000 it is below 2, so the width stays and a height of 1777 becomes 1778.
     */
    final void calculateGameRect(int w, int h) {
        FeatureFlags flags = CloudPlaySdk.getInstance().getConfig();

        float ratio = 1.f * flags.frameHeight / flags.frameWidth;

        int rw = 0, rh = 0;
        if (ratio > 1.f * h / w) {
            rw = (int) (h / ratio);
            if ((rw & 0x01) != 0) {
                rw++;
            }
            rh = h;
        } else {
            rh = (int) (w * ratio);
            if ((rh & 0x01) != 0) {
                rh++;
            }
            rw = w;
        }

        // rectOfFrame covers the whole area and gameRectInFrame the fitted part; both start at
        // (0,0), so no centering offset is recorded.
        rectOfFrame.set(0, 0, w, h);
        gameRectInFrame.set(0, 0, rw, rh);

        Logger2.info(TAG, "calculateGameRectInFrame:" + gameRectInFrame + ", game orientation:" + flags.gameOrientation);
    }

    /**
     * Replaces any existing render view with a new SurfaceRenderView sized to fit a gw by gh game
     * frame into the display.
     */
    private void addRenderView(int gw, int gh) { // game width, game height
        removeRenderView();

        renderContainer = new SurfaceRenderView(getContext());

        FeatureFlags flags = CloudPlaySdk.getInstance().getConfig();

        // 获取显示窗口的宽高
        int dw = Math.max(flags.displayWidth, getWidth());
        int dh = Math.max(flags.displayHeight, getHeight());

        int screenOrientation = getCurrentScreenOrientation();

        int[] size;
        // When the game and the display differ in orientation, for example a 1280x720 game on a
        // 1080x1920 display, the game sides are swapped before fitting so both are compared the
        // same way round.
        if ((gw < gh) != (dw < dh)) {
            size = ViewUtils.computeFitSize(dw, dh, gh, gw);
        } else {
            size = ViewUtils.computeFitSize(dw, dh, gw, gh);
        }

        int renderWidth = 0;
        int renderHeight = 0;
        // Only SCREEN_ORIENTATION_LANDSCAPE puts the longer fitted side on the width; every other
        // value, reverse landscape included, puts it on the height.
        if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) { // 横屏
            renderWidth = Math.max(size[0], size[1]);
            renderHeight = Math.min(size[0], size[1]);
        } else {
            renderWidth = Math.min(size[0], size[1]);
            renderHeight = Math.max(size[0], size[1]);
        }
        // The -1 limits mean no cap in setRenderLayout(); the params are set before addView() so
        // the view is added at its final size.
        setRenderLayout(renderWidth, renderHeight, -1, -1);

        Logger2.info(TAG, "addRenderView2Layout:game: " + gw + "x" + gh + ", display:" + dw + "x" + dh + ", fit:" + size[0] + "x" + size[1]);

        long current = System.currentTimeMillis();
        EventTracker.reportAddRenderView(current, size[0], size[1]);

        addView(renderContainer.getRenderView());
    }

    /**
     * Each timeout acts only while the session state comes after READY in SessionState's
     * declaration order; otherwise the message is dropped without any report.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_WAIT_CONNECT: {
                if (mSession.getState().compareTo(SessionState.READY) > 0) {
                    notifyError(2103, getContext().getString(R.string.wait_connect_over_time));
                }
            }
            break;

            case MSG_WAIT_SUBSCRIBE: {
                if (mSession.getState().compareTo(SessionState.READY) > 0) {
                    notifyError(2105, getContext().getString(R.string.wait_subscribe_overtime));
                }
            }
            break;

            case MSG_FIRST_FRAME_TIMEOUT: {
                if (mSession.getState().compareTo(SessionState.READY) > 0) {
                    long current = System.currentTimeMillis();
                    // A first-frame timeout is tracked both as a timeout and as a failure with
                    // reason "9", then sent to the listener as event 9.
                    EventTracker.reportFirstFrameTimeout(current);
                    EventTracker.reportFirstFrameFailed(current, String.valueOf(9), "");
                    notifyEvent(9, new JSONObject());
                }
            }
            break;

            default:
                break;
        }
    }

    /**
     * Tracks the code and message as the play result before telling the listener, so tracking
     * happens even when no listener is set.
     */
    private void notifyError(int code, String vt) {
        EventTracker.reportPlayResult(System.currentTimeMillis(), code, 0, vt);

        if (playerListener != null) {
            playerListener.onNotify(code, vt);
        }
    }

    protected void notifyReady() {
        if (playerListener != null) {
            playerListener.onReady();
        }
    }

    void notifyStatus(int status) {
        if (playerListener != null) {
            playerListener.onStateChanged(status);
        }
    }

    public void notifyEvent(int tag, JSONObject data) {
        if (playerListener != null) {
            playerListener.onEvent(tag, data);
        }
    }

    public void sendKeyEvent(int value, int v1) {
        if (messageSender != null) {
            messageSender.sendKeyEvent(v1, value);
        }
    }

    /**
     * The message string fills both text fields of the SDK error report.
     */
    void reportError(int message, String s) {
        EventTracker.reportSdkError(System.currentTimeMillis(), s, s);
        if (playerListener != null) {
            playerListener.onError(message, s);
        }
    }

    public void sendInputEvent(int action, int keycode, int metaState) {
        if (messageSender != null) {
            messageSender.sendKeyEventPacket(action, keycode, metaState);
        }
    }

    /**
     * Touches inside the render view go to the remote side; touches outside it, or on the text
     * input view, take normal child dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (!ViewUtils.isPointInView(renderContainer.getRenderView(), event.getX(), event.getY())) {
            return super.dispatchTouchEvent(event);
        }
        if (ViewUtils.isPointInView(textInputView == null ? null : textInputView.getView(), event.getX(), event.getY())) {
            return super.dispatchTouchEvent(event);
        }
        // Returning false here leaves the event unconsumed; on ACTION_DOWN, Android then stops
        // delivering the rest of that gesture to this view.
        if (!isPlaying() || messageSender == null) {
            return false;
        }
        // Triggers a latency check at most once every 8000 ms of touch time.
        detectDelayOnTouch(event);

        int action = event.getActionMasked();
        // Down, up and cancel send one entry for the pointer at the action index; touchEvents is
        // reused, so it is cleared first to drop the previous event's entries.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_CANCEL) {
            touchEvents.clear();
            BriefMotionEvent motionEvent = ViewUtils.obtainBriefMotionEvent(renderContainer.getRenderView(), event, event.getActionIndex(), true);
            touchEvents.add(motionEvent);
            messageSender.sendMotionEvents(touchEvents);
            return true;
        }

        // Move and secondary pointer changes send every active pointer: a two-finger move yields
        // two entries in one call.
        if (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP) {
            touchEvents.clear();
            int total = event.getPointerCount();
            for (int i = 0; i < total; i++) {
                BriefMotionEvent motionEvent = ViewUtils.obtainBriefMotionEvent(renderContainer.getRenderView(), event, i, true);
                touchEvents.add(motionEvent);
            }
            messageSender.sendMotionEvents(touchEvents);
            return true;
        }
        // Any other action, such as a hover, is consumed without being sent.
        return true;
    }

    private long lastDelayCheckTime = 0;

    /**
     * Event time is uptime in milliseconds and lastDelayCheckTime starts at 0, so the first touch
     * after 8 s of uptime triggers a check, and later touches only after another 8000 ms.
     */
    private void detectDelayOnTouch(MotionEvent event) {
        if (event.getEventTime() - lastDelayCheckTime >= 8000) {
            lastDelayCheckTime = event.getEventTime();
            mSession.detectDelay();
        }
    }

    /**
     * Marks the service READY, builds the render view from the frame width and height, then tells
     * the listener; start() depends on the READY status set here.
     */
    private void onSessionReady(String tag, String streamId, String avatar, int width, int height, long current, int orientation) {
        setServiceStatus(ServiceStatus.READY);

        addRenderView(width, height);
        notifyReady();
    }

    /**
     * Clears pending timeouts, takes the SDK engine as the session, registers sessionCallback and
     * joins the channel; the returned DataChannel is what the message sender writes to.
     */
    protected DataChannel initSession(String gameId, String vt, String deviceId) {
        this.clearMessages();

        mSession = CloudPlaySdk.getInstance().getEngine();
        mSession.addListener(sessionCallback);
        mSession.joinChannel(gameId, vt, deviceId);
        return mSession.getController();
    }

    /**
     * Needs a realGameId in the config and an initialised SDK. A call while REQUESTING or READY
     * returns early, so the render view is built once until stopSession() resets the status to
     * UNREADY.
     */
    public void startSession() {
        FeatureFlags flags = CloudPlaySdk.getInstance().getConfig();
        if (flags == null || TextUtils.isEmpty(flags.realGameId)) {
            Logger2.error(TAG, "need to set gameId");
            return;
        }
        if (!CloudPlaySdk.getInstance().isReady()) {
            Logger2.error(TAG, "sdk not init, or init fail.");
            return;
        }

        if (serviceStatus.compareTo(ServiceStatus.UNREADY) > 0) {
            return;
        }

        serviceStatus = ServiceStatus.REQUESTING;
        // Readiness is reached synchronously: the status passes through REQUESTING and becomes
        // READY within this call.
        onSessionReady(flags.roomId, flags.token, flags.podUserId, flags.frameWidth, flags.frameHeight, flags.userExpireTime, flags.gameOrientation);
    }

    public boolean isSessionReady() {
        return mSession != null && mSession.isReady();
    }

    /**
     * True when there is no session, or while the session's state is declared before JOINED.
     */
    public boolean isNotJoined() {
        if (mSession == null) {
            return true;
        }
        return mSession.getState().compareTo(SessionState.JOINED) < 0;
    }

    public boolean isPlaying() {
        return mSession == null ? false : mSession.isPlaying();
    }

    public void setAudioEnabled(boolean enabled) {
        if (mSession != null) {
            mSession.enableAudio(enabled);
        }
    }

    public void setSessionAudio(boolean enabled) {
        if (mSession != null) {
            mSession.setMuted(enabled);
        }
    }

    public void sendPointerEvent(int action, int keycode, int metaState) {
        if (messageSender != null) {
            messageSender.sendKeyEventDirect(action, keycode, metaState);
        }
    }

    private List<BriefMotionEvent> touchEvents = new ArrayList<>(10);

    public StreamInfo getStreamInfo() {
        if (mSession != null) {
            return mSession.getStreamDescription();
        }
        return null;
    }

    /**
     * Only a SurfaceRenderView container is captured, at its measured size; any other container,
     * or none, yields null.
     */
    public Bitmap getScreenshot() {
        Bitmap bitmap = null;
        if (renderContainer instanceof SurfaceRenderView) {
            int width = renderContainer.getRenderView().getMeasuredWidth();
            int height = renderContainer.getRenderView().getMeasuredHeight();
            bitmap = mSession.captureFrame(width, height);
        }
        return bitmap;
    }

    /**
     * Maps degrees to a requested orientation: 0 portrait, 90 reverse portrait, 180 reverse
     * landscape, 270 landscape; any other value keeps the current one and so changes nothing.
     */
    public void setOrientation(int orientation) {
        int screenOrientation = getCurrentScreenOrientation();
        switch (orientation) {
            case 90:
                screenOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                break;
            case 180:
                screenOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                break;
            case 270:
                screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
            case 0:
                screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;
            default:
                break;
        }
        // Before the Activity rotates, the render view's width and height are swapped, so a
        // 1080x607 view is laid out as 607x1080.
        if ((getContext() instanceof Activity) && screenOrientation != getCurrentScreenOrientation()) {
            if (renderContainer != null) {
                int width = renderContainer.getRenderView().getWidth();
                setRenderLayout(renderContainer.getRenderView().getHeight(), width, -1, -1);
            }
            ((Activity) getContext()).setRequestedOrientation(screenOrientation);
        }
    }

    /**
     * The status drops to UNREADY first, so start() refuses until startSession() runs again. Then
     * sensors close, the sender reports a focus change and is released, the session stops if
     * playing, the countdown is cancelled and pending timeouts are removed. Listeners get event 3
     * for a user stop, or event 17 with the reason otherwise.
     */
    public void stopSession(boolean byUser, int reason) {
        this.setKeepScreenOn(false);

        setServiceStatus(ServiceStatus.UNREADY);

        if (sensorController != null) {
            sensorController.closeAll();
        }
        if (messageSender != null) {
            messageSender.sendFocusChanged(byUser);
            messageSender.release();
        }

        if (mSession != null && isPlaying()) {
            mSession.stop();
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        clearMessages();

        if (byUser) {
            Logger2.info(TAG, "stopped by user.");
            notifyEvent(3, new JSONObject());
        } else {
            Logger2.info(TAG, "stopped because of " + reason);
            JSONObject object = new JSONObject();
            try {
                object.put("reason", reason);
                notifyEvent(17, object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Manual latency probe; unlike the touch path it has no 8000 ms throttle, only a playing
     * check.
     */
    public void checkDelay() {
        if (mSession != null && mSession.isPlaying()) {
            mSession.detectDelay();
        }
    }

    /**
     * Session events reach this view through this callback, which initSession() registers with the
     * engine.
     */
    private SessionCallback sessionCallback = new SessionCallbackImpl(this);

    private void setServiceStatus(ServiceStatus status) {
        this.serviceStatus = status;
    }

    /**
     * A negative limit means no cap; a non-negative one clamps, so a render width of 1200 with a
     * limit of 1080 gives 1080. Existing layout params are reused, otherwise new centered
     * FrameLayout params are made. Nothing happens before a render container exists.
     */
    private void setRenderLayout(int renderWidth, int renderHeight,
                                 int displayWidth, int displayHeight) {
        if (renderContainer != null) {
            int w = renderWidth;
            if (displayWidth >= 0) {
                w = Math.min(renderWidth, displayWidth);
            }

            int h = renderHeight;
            if (displayHeight >= 0) {
                h = Math.min(renderHeight, displayHeight);
            }
            MonitorLogger.logDebug(TAG, "setRenderViewLayoutParams:("
                    + renderWidth + ", " + renderHeight + "), limit: ("
                    + displayWidth + ", " + displayHeight + "), final:("
                    + w + ", " + h + ")");

            ViewGroup.LayoutParams params = renderContainer.getRenderView().getLayoutParams();
            if (params == null) {
                params = new FrameLayout.LayoutParams(w
                        , h, Gravity.CENTER);
            } else {
                params.width = w;
                params.height = h;
            }
            renderContainer.getRenderView().setLayoutParams(params);
        }
    }

    /**
     * Recomputes the render size for a new display the same way addRenderView() does, but takes
     * the orientation from the argument as an ActivityInfo constant, not degrees. A width or
     * height of 0 or less falls back to the configured display size.
     */
    public void updateDisplaySize(int orientation, int w, int h) {
        FeatureFlags flags = CloudPlaySdk.getInstance().getConfig();
        int dw = w > 0 ? w : flags.displayWidth;
        int dh = h > 0 ? h : flags.displayHeight;
        int gw = flags.frameWidth;
        int gh = flags.frameHeight;

        int[] size;
        if ((gw < gh) != (dw < dh)) {
            size = ViewUtils.computeFitSize(dw, dh, gh, gw);
        } else {
            size = ViewUtils.computeFitSize(dw, dh, gw, gh);
        }

        int renderWidth = 0;
        int renderHeight = 0;
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) { // 横屏
            renderWidth = Math.max(size[0], size[1]);
            renderHeight = Math.min(size[0], size[1]);
        } else {
            renderWidth = Math.min(size[0], size[1]);
            renderHeight = Math.max(size[0], size[1]);
        }

        MonitorLogger.logDebug(TAG, "updateDisplaySize: screenOrientation: " + orientation
                + ", display: (" + w + ", " + h + "), fit: (" + renderWidth + ", " + renderHeight + ")");

        final int _rw = renderWidth;
        final int _rh = renderHeight;

        // Applied through post(), so the layout change runs on the view's UI thread even when this
        // method is called from another thread.
        post(() -> setRenderLayout(_rw, _rh, -1, -1));

    }

    public void sendGamePadAxis(int deviceId, GamePadAxisEvent axisEvent) {
        if (messageSender != null) {
            messageSender.sendGamePadAxis(deviceId, axisEvent);
        }
    }

    /**
     * Creates the input view on first use and reuses it afterwards; its platform and listener are
     * set only at creation.
     */
    protected void showTextInput() {
        if (textInputView == null) {
            Logger2.info(TAG, "add text input view.");
            textInputView = new CloudInputView();
            FeatureFlags flags = CloudPlaySdk.getInstance().getConfig();
            textInputView.setPlatform(flags.getPlatform());
            textInputView.createView(getContext(), this);

            textInputView.setListener(new ListenerAdapter(this));
        }
        // Starts the countdown built by startCountDown() and announces its total length in
        // milliseconds as event 14.
        if (countDownTimer != null) {
            countDownTimer.start();
            JSONObject object = new JSONObject();
            long duration = CloudPlaySdk.getInstance().getConfig().userExpireTime * 1000L;
            try {
                object.put("total", duration);
                notifyEvent(14, object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void sendTextInput(int id, int selectStart, String content, String hint, int type) {
        if (textInputView != null) {
            textInputView.showInput(this, id, selectStart, content, hint, type);
        }
    }

    /**
     * After updating the text, focuses the input's editable view and opens the soft keyboard on
     * it.
     */
    public void updateTextInput(String text, int start, int end) {
        if (textInputView != null) {
            textInputView.updateText(this, text, start, end);
            View view = textInputView.requestInputFocus();
            ViewUtils.showSoftInput(this.getContext(), view);
        }
    }

    /**
     * Undoes updateTextInput(): hides the input, closes the keyboard for its view and clears
     * focus.
     */
    public void hideTextInput() {
        if (textInputView != null) {
            textInputView.hide(this);
            View view = textInputView.requestInputFocus();
            ViewUtils.hideSoftInput(this.getContext(), view);
            textInputView.getView().clearFocus();
        }
    }

    /**
     * The session's hasFeature() result for the stream index becomes both the return value and the
     * flag that gates reportSubscribeState().
     */
    public boolean subscribeStream(StreamInfo.StreamItem streamItem) {
        if (mSession != null) {
            subscribed = mSession.hasFeature(streamItem.index);
            return subscribed;
        }
        return false;
    }

    /**
     * Reports only while a subscribeStream() result is pending, then clears the flag; "result" is
     * the state's ordinal and "current" the config's video index, sent as event 18.
     */
    void reportSubscribeState(SubscribeState state, String streamId, SubscribeConfig config) {
        if (subscribed) {
            subscribed = false;
            JSONObject object = new JSONObject();
            try {
                object.put("result", state.ordinal());
                object.put("current", config.videoIndex);
            } catch (JSONException e) {
            }
            EventTracker.reportSwResolutionResult(System.currentTimeMillis(), state.ordinal(), config.toString());
            notifyEvent(18, object);
        }
    }

    /**
     * Clamps the point into the render view, then scales it to a fraction. An offset at or before
     * the left edge becomes 0. A point at or past the right edge sets x to the full width, which
     * gives 1 after the division.
     */
    public void sendNormalizedTouch(int dur, int action, int pointerIndex, int pointerNum, int pid,
                                    float tx, float ty, float dx, float dy, float px, float py) {
        if (messageSender != null) {
            int left = renderContainer.getRenderView().getLeft();
            int top = renderContainer.getRenderView().getTop();
            int right = renderContainer.getRenderView().getRight();
            int bottom = renderContainer.getRenderView().getBottom();

            // With left 100 and right 1100, px 600 gives x 500 and a normalized 0.5; dx and dy are
            // passed through unscaled.
            float x = 0;
            float y = 0;
            if (px - left <= 0) {
                x = 0;
            } else if (px - right >= 0) {
                x = right - left;
            } else {
                x = px - left;
            }
            if (py - top <= 0) {
                y = 0;
            } else if (py - bottom >= 0) {
                y = bottom - top;
            } else {
                y = py - top;
            }
            messageSender.sendMouseEvent(dur, action, pointerIndex, pointerNum, pid,
                    x / (right - left), y / (bottom - top), dx, dy);
        }
    }

}
