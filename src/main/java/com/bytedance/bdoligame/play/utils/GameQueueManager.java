/*
 * Holds the process-wide state for one cloud game queue: the game config waiting to launch, the
 * latest queue ticket and state, a ready countdown, and an overlay view added to the activity's
 * window manager. init must supply the context before getInstance, because the constructor builds
 * the view and casts that context to Activity. joinGameQueue registers a QueueStateListener that
 * feeds queue updates back into these fields and shows the overlay. Taps and dialogs on the
 * overlay then call startGame or cancelQueue. reset drops the instance and context, so the next
 * getInstance builds a fresh one.
 */
package com.bytedance.bdoligame.play.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.WindowManager;

import com.bytedance.bdoligame.common.util.UiUtils;
import com.bytedance.bdoligame.play.event.EventReporter;
import com.bytedance.bdoligame.play.model.GameTestInfo;
import com.bytedance.bdoligame.play.widget.QueueFloatingView;
import com.bytedance.mpaas.applog.IBdtrackerService;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.router.RouteBuilder;
import com.bytedance.router.SmartRouter;
import com.bytedance.xplay.queue.QueueManager;
import com.bytedance.xplay.queue.QueueState;
import com.bytedance.xplay.queue.QueueTicket;
import com.bytedance.xplay.queue.UserToken;
import com.bytedance.xplay.base.GameInfo;

import app.core.base.log.AppLogger;

import java.io.Serializable;

import org.json.JSONObject;

public class GameQueueManager {

    /**
     * global one instance
     */
    private static GameQueueManager instance;

    /**
     * Set by init; the helper classes in this package read it statically for strings, and
     * startGame uses it to launch the game.
     */
    static Context appContext;

    String tag = "GameQueueManager";

    /**
     * cloud game Config which is waiting in the queue
     */
    GameTestInfo cloudGameConfig;

    /**
     * queue info
     */
    QueueTicket queueInfo;

    /**
     * queueStatus
     * <p>
     * inqueue/ready/expire
     */
    QueueState queueStatus;

    //queue status count down time out
    CountDownTimer countDownTimer;

    WindowManager windowManager;

    WindowManager.LayoutParams layoutParams;

    /**
     * Built once per instance, so every showQueueView attaches the same listener bound to this
     * manager.
     */
    private QueueFloatingView.QueueListener queueCallback = new FloatingViewCallback(this);

    QueueFloatingView floatingView;

    /**
     * Launches the game screen through the router, passing every field of the waiting config. The
     * config is cleared only once an intent has been built; if none is built, the config stays in
     * place.
     */
    void startGame() {
        if (cloudGameConfig == null) {
            AppLogger.error(tag, "mCloudGameConfig is null");
            UiUtils.showIconToast(true, 0, "游戏异常");
            return;
        }
        // The success event fires only when launching from the ready state, not while still
        // queued. It must run before the config is cleared, since its payload reads that config.
        if (queueStatus == QueueState.READY) {
            EventReporter.reportEvent("queuesuccess_click", buildAnalyticsParams());
        }
        RouteBuilder builder = SmartRouter.buildRoute(appContext, "//play/game");
        builder.withParam("game_name", cloudGameConfig.gameName);
        builder.withParam("game_icon", cloudGameConfig.gameIcon);
        builder.withParam("game_id", cloudGameConfig.gameId);
        builder.withParam("package_name", cloudGameConfig.packageName);
        builder.withIntParam("screen_rotation", cloudGameConfig.screenRotation);
        builder.withParam("unified_game_id", cloudGameConfig.unifiedGameId);
        builder.withParam("unified_game_name", cloudGameConfig.unifiedGameName);
        builder.withParam("feedback_questionnaire_url", cloudGameConfig.feedbackQuestionnaireUrl);
        builder.withParam("game_channel", cloudGameConfig.gameChannel);
        builder.withParam("extra", (Serializable) cloudGameConfig.extra);
        builder.withParam("pc_source", cloudGameConfig.pcSource);
        builder.withParam("hasQueueToken", true);
        Intent intent = builder.buildIntent();
        if (intent != null) {
            cloudGameConfig = null;
            appContext.startActivity(intent);
        }
    }

    /**
     * Builds an overlay window that is transparent, sized to its content and anchored to the
     * bottom-right corner. It is neither focusable nor touch-modal, so touches outside it reach
     * the app beneath.
     */
    private WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.format = PixelFormat.TRANSPARENT;
        params.flags =
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION |
                        WindowManager.LayoutParams.FLAG_FULLSCREEN |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // API 26 and later require TYPE_APPLICATION_OVERLAY for overlay windows; older releases
        // use TYPE_SYSTEM_ALERT. Either way, the type set above is replaced.
        if (Build.VERSION.SDK_INT >= 26) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        params.gravity = Gravity.END | Gravity.BOTTOM;
        return params;
    }


    /**
     * Reached only through getInstance. appContext must already be non-null and an Activity, since
     * its window manager is taken here.
     */
    private GameQueueManager() {
        floatingView = new QueueFloatingView(appContext);
        windowManager = ((Activity) appContext).getWindowManager();
        layoutParams = createLayoutParams();
    }

    /**
     * Builds the event payload from the tracker user id and the waiting config. Any exception
     * while filling it, including one from a null cloudGameConfig, is printed, and the fields put
     * so far are returned.
     */
    private JSONObject buildAnalyticsParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", ServiceManager.getService(IBdtrackerService.class).getUserId());
            jsonObject.put("cloud_game_name", cloudGameConfig.gameName);
            jsonObject.put("cloud_game_id", cloudGameConfig.gameId);
            jsonObject.put("unified_game_id", cloudGameConfig.unifiedGameId);
            jsonObject.put("unified_game_name", cloudGameConfig.unifiedGameName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Attaches the overlay with the current layout parameters; adding a view that is already
     * attached makes the window manager throw.
     */
    public void showFloatingView() {
        windowManager.addView(floatingView, layoutParams);
    }

    /**
     * Creates the instance on the first call under a class lock, rechecking inside the lock so
     * that concurrent first calls build only one.
     */
    public static GameQueueManager getInstance() {
        if (instance == null) {
            synchronized (GameQueueManager.class) {
                if (instance == null) {
                    instance = new GameQueueManager();
                }
            }
        }
        return instance;
    }

    /**
     * True once init has supplied a context; it does not show whether the instance has been built
     * yet.
     */
    public static boolean isInitialized() {
        return appContext != null;
    }

    /**
     * Clears both statics; an overlay still attached by the old instance is not removed here.
     */
    public static void reset() {
        instance = null;
        appContext = null;
    }

    public GameTestInfo getCloudGameConfig() {
        return cloudGameConfig;
    }

    public QueueTicket getQueueInfo() {
        return queueInfo;
    }

    /**
     * Reports the cancel event before clearing the config, since the payload is read from it. It
     * then leaves the queue with the current ticket and detaches the overlay.
     */
    public void cancelQueue() {
        EventReporter.reportEvent("queuecancel_click", buildAnalyticsParams());
        cloudGameConfig = null;
        QueueManager.getInstance().quitQueue(queueInfo);
        removeFloatingView();
    }

    public void removeFloatingView() {
        // When the view is not attached, this only logs, so repeated calls do not throw.
        if (floatingView.getParent() != null) {
            windowManager.removeViewImmediate(floatingView);
        } else {
            AppLogger.error(tag, "mFloatingView is not attach windowManager");
        }
    }

    /**
     * Must run before getInstance. The context has to be an Activity, because the constructor
     * takes its window manager.
     */
    public static void init(Context context) {
        appContext = context;
    }


    public void setCloudGameConfig(GameTestInfo gameConfig) {
        this.cloudGameConfig = gameConfig;
    }

    /**
     * Called on each INQUEUE update. It stops any ready countdown, fills the view with the queue
     * id and position, wires the tap listener, and attaches the overlay 17dp and 100dp from the
     * bottom-right corner.
     */
    final void showQueueView(String queueId, int position) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        floatingView.showInQueue(queueId, position);
        floatingView.setClickListener(queueCallback);
        layoutParams.x = (int) UiUtils.dpToPx(appContext, 17);
        layoutParams.y = (int) UiUtils.dpToPx(appContext, 100);
        windowManager.addView(floatingView, layoutParams);
    }

    public void joinGameQueue(UserToken token, GameInfo request, String queueId) {
        // The listener is installed before joining, so it is already in place to receive the first
        // state update.
        QueueManager.getInstance().setListener(new QueueStateListener(this, queueId));
        AppLogger.debug(tag, "try to joinGameQueue");
        QueueManager.getInstance().joinQueue(token, request);
    }

    /**
     * Converts the ticket's seconds to milliseconds, with a tick each second; for example, 30
     * gives a 30000 ms timer.
     */
    CountDownTimer createCountDownTimer(long millisInFuture) {
        return new QueueCountDownTimer(this, millisInFuture * 1000, 1000);
    }

}
