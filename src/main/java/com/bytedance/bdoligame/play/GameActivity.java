/*
 * Hosts a cloud-streamed game session. It reads the launch intent, initializes the Xplay SDK with
 * the tracker's user, device and install ids, and binds a loading screen. It then either resumes
 * from a queue token or fetches a user token to start play. onCreate must run readGameInfo, then
 * readIntentExtras and initXplay, then bindViews, because each later step reads fields the earlier
 * ones set. finish is overridden to ask for confirmation, and exitGame is the path that stops the
 * stream and closes the activity. Helper listeners in this package call back into its
 * package-level methods, and analytics events are built from buildTrackingParams throughout the
 * lifecycle.
 */
package com.bytedance.bdoligame.play;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.bdoligame.common.util.ApiConstants;
import com.bytedance.bdoligame.common.util.DialogUtils;
import com.bytedance.bdoligame.common.util.PermissionUtils;
import com.bytedance.bdoligame.common.util.UiUtils;
import com.bytedance.bdoligame.play.model.GameTestInfo;
import com.bytedance.bdoligame.play.event.EventReporter;
import com.bytedance.bdoligame.play.token.UserTokenFetcher;
import com.bytedance.bdoligame.play.utils.GameQueueManager;
import com.bytedance.bdoligame.play.widget.FloatingGameView;
import com.bytedance.bdoligame.play.widget.GamePadManager;
import com.bytedance.bdoligame.play.widget.WaterMarkTextView;
import com.bytedance.cloudplay.gamepad.input.DeviceType;
import com.bytedance.mpaas.app.AppInfoProvider;
import com.bytedance.mpaas.applog.IBdtrackerService;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.xplay.base.GameInfo;
import com.bytedance.xplay.base.XplayConfig;
import com.bytedance.xplay.base.XplayManager;
import com.bytedance.xplay.base.XplayView;
import com.bytedance.xplay.common.PlayListener;
import com.bytedance.xplay.live.LiveManager;
import com.bytedance.xplay.queue.UserToken;

import app.ui.lifecycle.BaseActivity;
import app.core.base.log.AppLogger;

import java.util.Map;

import org.json.JSONObject;

public class GameActivity extends BaseActivity {


    private String gameId;
    String gameName;
    private String gameIcon;
    private String unifiedGameId;
    private String unifiedGameName;
    private String feedbackUrl;
    /**
     * Set when a keyboard or game pad sends key code 111, so the next back key-down is consumed
     * once instead of reaching the activity.
     */
    private boolean ignoreBackKey = false;

    XplayView gameView;
    LiveManager liveController;

    Map<String, Object> extras;
    private FloatingGameView coverHelper;

    /**
     * startTime is taken at the end of initXplay. startedAt is reset on each onStart, and onStop
     * uses it to measure how long the activity was visible.
     */
    long startTime;
    long startedAt;

    String packageName;
    String gameChannel;
    String pcSource;
    boolean needRecordVideo;


    ViewGroup loadingGroup;
    private ImageView logoView;
    private TextView gameNameView;
    private ProgressBar progressBar;
    private TextView tipView;
    private TextView progressText;
    private ProgressBar loadingBar;
    private ImageView netStateView;
    private TextView speedText;
    GamePadManager mouseHelper;
    private WaterMarkTextView userIdView, appNameView;
    IBdtrackerService trackerService;
    AppInfoProvider appInfoProvider;

    /**
     * Matched in onActivityResult to recognise the return from the overlay permission screen.
     */
    int permissionRequestCode = 1;
    int loadingProgress;

    Runnable timeoutTask;
    private int orientationMode, screenRotation;
    /**
     * timeoutTask acts only while this is false, and readIntentExtras sets it to true before
     * creating the task.
     */
    boolean timeoutPending;
    Runnable speedCheckTask;
    long lastSeenTime;


    /**
     * The queue action replayed in onActivityResult once overlay permission has been granted.
     */
    int pendingAction = 0;


    /**
     * Both listeners are created with the instance, before onCreate, and hold this activity.
     */
    private UserTokenFetcher.Callback onGeneratedUser = new InitCallback(this);
    PlayListener xplayCallback = new GameEventListener(this);

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        if (mouseHelper != null) {
            // Before the event is dispatched, refocuses game input and syncs mouse capture with
            // the stream's current mouse state.
            mouseHelper.requestGameFocus();
            int mouseState = gameView.getGameMouseState();
            mouseHelper.setMouseCapture(mouseState);
        }
        return super.dispatchGenericMotionEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        DeviceType eventDeviceType;
        String deviceDescriptor;
        if (mouseHelper != null) {
            mouseHelper.requestGameFocus();
            eventDeviceType = mouseHelper.getGamePad().getPhysicalInputManager().getDeviceType(event.getDevice());
            // A null device is logged as unknown rather than dereferenced for its descriptor.
            if (event.getDevice() == null) {
                deviceDescriptor = "unknown";
            } else {
                deviceDescriptor = event.getDevice().getDescriptor();
            }
            Log.d("GameActivity", "dispatchKeyEvent:Device[" + event.getDeviceId() + ", " + deviceDescriptor + "], " + KeyEvent.keyCodeToString(event.getKeyCode()) + ", action:" + event.getAction() + ", type:" + eventDeviceType.toString());
            if (eventDeviceType == DeviceType.KEYBOARD || eventDeviceType == DeviceType.GAME_PAD) {
                // Only key code 111 from a keyboard or game pad arms ignoreBackKey; other sources
                // leave it unchanged.
                if (event.getKeyCode() == 111) {
                    ignoreBackKey = true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void finish() {
        // Every finish call lands here, including the floating view click and dialog listeners,
        // and only shows a confirmation. exitGame calls super.finish to actually close the
        // activity.
        DialogUtils.showConfirmDialog(this, "您确定退出当前游戏？想继续参与测试可在【我的-测试中】查看", "继续游戏", "确定", new ConfirmListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the overlay permission request, and only on API 23+ where the runtime check
        // exists. If permission was granted, the deferred pendingAction runs; otherwise the prompt
        // is shown again.
        if (requestCode == permissionRequestCode && Build.VERSION.SDK_INT >= 23) {
            if (PermissionUtils.checkOverlayPermission(this)) {
                onQueueAction(pendingAction);
            } else {
                showFloatingDialog();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityAgent.onTrace("com.bytedance.bdoligame.play.GameActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        long ts = System.currentTimeMillis();
        // Read first so that the request event already carries the game name and ids.
        readGameInfo();
        EventReporter.reportEvent("cloud_game_request", buildTrackingParams());
        // Window features must be requested before setContentView.
        requestWindowFeature(1);
        getWindow().addFlags(1024);
        hideSystemUi();
        setContentView(R.layout.activity_game);
        // Must precede bindViews, which reads gameIcon and orientationMode and needs
        // trackerService (through setupWatermark) set here.
        initLaunchData();
        bindViews();
        JSONObject params = buildTrackingParams();
        // Measures only the time spent in onCreate since ts.
        putJsonField(params, "duration", Long.valueOf(System.currentTimeMillis() - ts));
        EventReporter.reportEvent("cloud_game_page_loaded", params);
        ActivityAgent.onTrace("com.bytedance.bdoligame.play.GameActivity", "onCreate", false);
    }

    @Override
    protected void onDestroy() {
        // Stops the stream, removes the floating view from the window and releases captured input.
        gameView.stop();
        coverHelper.removeFromWindow();
        if (mouseHelper != null) {
            mouseHelper.releaseInput();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is swallowed once if ignoreBackKey was armed, and the flag is cleared at the
        // same time.
        if (event.getKeyCode() == 4 && ignoreBackKey) {
            ignoreBackKey = false;
            AppLogger.i("GameActivity", "ignore KEYCODE_BACK down");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        gameView.pausePlay();
    }

    @Override
    protected void onResume() {
        ActivityAgent.onTrace("com.bytedance.bdoligame.play.GameActivity", "onResume", true);
        super.onResume();
        gameView.resumePlay();
        ActivityAgent.onTrace("com.bytedance.bdoligame.play.GameActivity", "onResume", false);
    }

    @Override
    protected void onStart() {
        ActivityAgent.onTrace("com.bytedance.bdoligame.play.GameActivity", "onStart", true);
        super.onStart();
        // Reset on every start, so each onStop reports only the time since the last onStart.
        startedAt = System.currentTimeMillis();
        ActivityAgent.onTrace("com.bytedance.bdoligame.play.GameActivity", "onStart", false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        long duration = System.currentTimeMillis() - startedAt;
        JSONObject params = buildTrackingParams();
        // Zero or negative durations are left out, but the exit event is still reported.
        if (duration > 0) {
            putJsonField(params, "duration", Long.valueOf(duration));
        }
        EventReporter.reportEvent("cloud_game_exit", params);
    }

    final void updateLoadingProgress(int progress) {
        loadingProgress = progress;
        // The displayed value is capped at 99 so the bar never reads 100 while loading. The tip
        // uses the raw value: 20 gives the first tip, 45 the second, and 130 the third tip with
        // 99%.
        if (loadingProgress > 99) {
            loadingProgress = 99;
        }
        if (progress <= 20) {
            tipView.setText("云端游戏正在启动");
        } else if (progress <= 60) {
            tipView.setText("加载中不消耗流量");
        } else {
            tipView.setText("即将进入游戏");
        }
        progressText.setText(loadingProgress + "%");
        progressBar.setProgress(loadingProgress);
    }

    final JSONObject buildTrackingParams() {
        // org.json's put with a null value removes the key, so missing intent extras leave these
        // fields out.
        JSONObject json = new JSONObject();
        try {
            json.put("cloud_game_name", gameName);
            json.put("cloud_game_id", gameId);
            json.put("unified_game_id", unifiedGameId);
            json.put("unified_game_name", unifiedGameName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    private GameTestInfo buildLaunchParams() {
        // Snapshot of the launch state handed to GameQueueManager, so queue handling keeps the
        // game details after this activity exits.
        GameTestInfo config = new GameTestInfo();
        config.extra = extras;
        config.feedbackQuestionnaireUrl = feedbackUrl;
        config.gameChannel = gameChannel;
        config.gameIcon = gameIcon;
        config.gameId = gameId;
        config.gameName = gameName;
        config.packageName = packageName;
        config.pcSource = pcSource;
        config.screenRotation = screenRotation;
        config.unifiedGameId = unifiedGameId;
        config.unifiedGameName = unifiedGameName;
        return config;
    }

    private void initLaunchData() {
        readIntentExtras();
        initXplay();
    }

    final void initMouseHelper() {
        // Does nothing until bindViews has set gameView.
        if (gameView != null) {
            mouseHelper = new GamePadManager(this, gameView);
            mouseHelper.attachToView();
        }
    }


    final void startGame() {
        // Asynchronous: the token result reaches onGeneratedUser.
        UserTokenFetcher.fetchUserToken(packageName, onGeneratedUser);
    }

    private void readGameInfo() {
        Intent intent = getIntent();
        gameName = intent.getStringExtra("game_name");
        gameId = intent.getStringExtra("game_id");
        unifiedGameId = intent.getStringExtra("unified_game_id");
        unifiedGameName = intent.getStringExtra("unified_game_name");
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        pcSource = intent.getStringExtra("pc_source");
        needRecordVideo = intent.getBooleanExtra("need_record_video", false);
        gameIcon = intent.getStringExtra("game_icon");
        packageName = intent.getStringExtra("package_name");
        gameChannel = intent.getStringExtra("game_channel");

        try {
            extras = (Map)intent.getSerializableExtra("extra");
        } catch (Exception e) {
            AppLogger.e("GameActivity", "get extra error, " + e.toString());
        }
        screenRotation = intent.getIntExtra("screen_rotation", 0);
        // Rotation 90 or 270 gives mode 0, which bindViews turns into a landscape request. Any
        // other value gives 1 and leaves the orientation as it is.
        orientationMode = (screenRotation == 90 || screenRotation == 270) ? 0 : 1;
        feedbackUrl = intent.getStringExtra("feedback_questionnaire_url");
        timeoutPending = true;
        timeoutTask = () -> {
            // The task shows the bad-network state and the reconnect dialog only if timeoutPending
            // has been cleared before it runs. exitGame removes it from gameView's queue.
            if (!timeoutPending) {
                netStateView.setImageResource(R.drawable.icon_play_net_state_bad);
                speedText.setTextColor(getResources().getColor(R.color.color_net_state_bad));
                netStateView.setVisibility(View.VISIBLE);
                speedText.setVisibility(View.VISIBLE);
                speedText.setText("999+");
                showReconnectDialog(new ExitOrRetryListener(this));
            }
        };
    }

    private void bindViews() {
        gameView = findViewById(R.id.game_view);
        loadingBar = findViewById(R.id.pb_play_loading);
        loadingGroup = findViewById(R.id.play_loading_group);
        logoView = findViewById(R.id.iv_play_logo);
        gameNameView = findViewById(R.id.tv_play_game_name);
        progressBar = findViewById(R.id.pb_play_loading);
        tipView = findViewById(R.id.tv_play_loading_tip);
        progressText = findViewById(R.id.tv_play_loading_progress);
        netStateView = findViewById(R.id.iv_play_net_state);
        speedText = findViewById(R.id.tv_play_net_speed);
        userIdView = findViewById(R.id.user_id);
        appNameView = findViewById(R.id.app_name);

        // Needs trackerService, so it must run after initXplay.
        setupWatermark();

        // The floating view's click goes through finish, so it also shows the exit confirmation.
        coverHelper = new FloatingGameView(this)
            .setIconUrl(gameIcon)
            .setClickListener(this::finish);
        coverHelper.addToWindow();
        Glide
                .with(logoView.getContext())
                .load(gameIcon)
                .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new RoundedCorners((int) UiUtils.dpToPx(logoView.getContext(), 12.0f))))
                .placeholder(R.color.default_cover_bg_color)
                .error(R.color.default_cover_bg_color)
                .into(logoView);
        gameNameView.setText(gameName);
        // The first ProgressTicker runs 100 ms later. Meanwhile the bar shows 2%, because
        // loadingProgress starts at 0.
        loadingGroup.postDelayed(new ProgressTicker(this), 100);
        updateLoadingProgress(loadingProgress + 2);
        if (orientationMode == 0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // With a queue token the view starts from GameQueueManager's stored queue info; otherwise
        // a new user token is fetched first.
        if(getIntent().getBooleanExtra("hasQueueToken", false)) {
            gameView.initWithQueue(GameQueueManager.getInstance().getQueueInfo(), xplayCallback);
        }else {
            startGame();
        }
    }

    private void setupWatermark() {
        appNameView.setTextStyle(0.08f, R.color.black);
        userIdView.setTextStyle(0.08f, R.color.black);
        userIdView.setText(String.format(getString(R.string.user_id), trackerService.getUserId()));
    }

    final void initXplay() {
        trackerService = ServiceManager.getService(IBdtrackerService.class);
        appInfoProvider = ServiceManager.getService(AppInfoProvider.class);
        // Fallback app id, used when getAid does not parse as an integer.
        int appId = 3239;
        try {
            appId = Integer.parseInt(appInfoProvider.getAid());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        XplayConfig.Builder builder = new XplayConfig.Builder();
        builder.withUserId(trackerService.getUserId());
        builder.withDeviceId(trackerService.getDeviceId());
        builder.withInstallId(trackerService.getInstallId());
        builder.withAppId(appId);
        builder.withJsonConverter(new GsonJsonConverter());
        XplayConfig config = builder.build();
        XplayManager.setLogger(new LogDelegate(this));
        XplayManager.setNetClient(new TTNetClient());
        XplayManager.setDebug(true);
        // SDK debug logging is always on, while the environment flag follows
        // ApiConstants.debugMode.
        XplayManager.setBoeEvn(ApiConstants.debugMode);
        XplayManager.init(this, config);
        startTime = System.currentTimeMillis();
    }

    final void exitGame() {
        // Stops the stream and cancels any pending timeout task, then closes through super.finish,
        // skipping the confirmation dialog.
        gameView.stop();
        gameView.removeCallbacks(timeoutTask);
        super.finish();
    }

    final void showUnsupportedDialog() {
        DialogUtils.createDialog(this, getString(R.string.device_no_support), getString(R.string.device_no_support_tips), null, "我知道了", new RetryListener(this), false, getResources().getColor(R.color.ssxinheihui3));
    }

    final void showFloatingDialog() {
        DialogUtils.showDialog(this, getString(R.string.open_floating_dialog), getString(R.string.open_floating_dialog_tips), getString(R.string.dialog_cancel_queue), getString(R.string.confirm_open_floating), new OverlayPermissionListener(this));
    }

    private void hideSystemUi() {
        View view = getWindow().getDecorView();
        // Reapplies the same visibility value whenever the system reports that bit 4 has cleared,
        // keeping the window immersive.
        view.setSystemUiVisibility(5638);
        view.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                if ((visibility & 4) != 4) {
                    getWindow().getDecorView().setSystemUiVisibility(5638);
                }
            }
        });
    }

    final void onQueueAction(int action) {
        JSONObject event = buildTrackingParams();
        // Every queue action is reported with the user id before it is handled.
        putJsonField(event, "user_id", trackerService.getUserId());
        EventReporter.reportEvent("continuewait_click", event);

        // 2099 joins the queue with the current start params and user token, and 2191 shows the
        // floating view. Both store the launch params first, and every action, including any other
        // value, ends with exitGame.
        if (action == 2099) {
            GameInfo playParams = gameView.getStartParams();
            UserToken userToken = XplayManager.getUserToken();
            GameQueueManager.getInstance().setCloudGameConfig(buildLaunchParams());
            GameQueueManager.getInstance().joinGameQueue(userToken, playParams, gameIcon);
        } else if (action == 2191) {
            GameQueueManager.getInstance().setCloudGameConfig(buildLaunchParams());
            GameQueueManager.getInstance().showFloatingView();
        }
        exitGame();
    }

    final void showQueueDialog(String message, int requestCode) throws Exception {
        String title;
        // The message is JSON whose "message" field is itself a JSON string holding "ranking".
        // Malformed JSON throws to the caller, and a missing ranking reads as 0.
        JSONObject json = new JSONObject(message);
        JSONObject dataMsg = new JSONObject(json.optString("message"));
        int rank = dataMsg.optInt("ranking");
        // Ranks above 9999 are shown as "9999+", so 12000 displays that way while 9999 shows as
        // is.
        if (rank > 9999) {
            title = String.format(getString(R.string.dialog_queue_title), "9999+");
        } else {
            title = String.format(getString(R.string.dialog_queue_title), Integer.valueOf(rank));
        }
        // requestCode is carried into QueueDialogListener and becomes the queue action if the user
        // confirms.
        DialogUtils.createDialog(this, title, getString(R.string.dialog_queue_tips), getString(R.string.dialog_cancel_queue), getString(R.string.dialog_join_queue), new QueueDialogListener(this, requestCode), false, getResources().getColor(R.color.ssxinheihui3));
    }

    void updateNetSpeed(long speed) {
        // Under 100 counts as good and 100–199 as normal. Both cancel any pending bad-network
        // task. For example, a reading of 250 followed by 120 cancels the task posted for 250.
        if (speed < 100) {
            netStateView.setImageResource(R.drawable.icon_play_net_state_good);
            speedText.setTextColor(getResources().getColor(R.color.color_net_state_good));
            speedText.removeCallbacks(speedCheckTask);
            speedCheckTask = null;
        } else if (speed < 200) {
            netStateView.setImageResource(R.drawable.icon_play_net_state_normal);
            speedText.setTextColor(getResources().getColor(R.color.color_net_state_normal));
            speedText.removeCallbacks(speedCheckTask);
            speedCheckTask = null;
        } else {
            netStateView.setImageResource(R.drawable.icon_play_net_state_bad);
            speedText.setTextColor(getResources().getColor(R.color.color_net_state_bad));
            // While speed stays at 200 or more, the bad-network task is posted only once, 10 s
            // after the first bad reading; later bad readings do not repost it.
            if (speedCheckTask == null) {
                speedCheckTask = new NetStateToastTask(this);
                speedText.postDelayed(speedCheckTask, 10000L);
            }
        }
        netStateView.setVisibility(View.VISIBLE);
        speedText.setVisibility(View.VISIBLE);
        speedText.setText(String.valueOf(speed));
    }

    void showErrorDialog(String message) {
        DialogUtils.showConfirmDialog(this, message, null, "退出", new FinishListener(this));
    }

    void showReconnectDialog(DialogUtils.DialogListener dialogListener) {
        DialogUtils.showConfirmDialog(this, "服务器连接失败哟，请检查手机网络后重试", "退出", "重试", dialogListener);
    }

    final void putJsonField(JSONObject json, String key, Object value) {
        try {
            // Swallows JSON errors so analytics can never break the calling flow.
            json.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.bytedance.bdoligame.play.GameActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
