/*
 * Receives play SDK callbacks for one GameActivity and turns them into UI changes, tracking events
 * and dialogs. Init failures and play errors report cloud_game_connect_error and open a dialog
 * chosen by the error code. Some of these dialogs use StartDialogListener or RetryDialogListener
 * as the retry path. onEvent switches on the event type to hide loading, start mouse capture and
 * recording, send throttled stats, and pause or resume the timeoutTask. The handlers read and
 * write the activity's package-visible fields directly, so they share timeoutPending, lastSeenTime
 * and similar state with the activity and with listeners such as ExitOrRetryListener.
 */
package com.bytedance.bdoligame.play;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bytedance.bdoligame.play.event.EventReporter;
import com.bytedance.xplay.common.PlayListener;
import com.bytedance.xplay.common.api.IResolutionInfo;
import com.bytedance.xplay.common.model.PlayEvent;
import com.bytedance.xplay.common.monitor.MonitorLogger;

import app.core.base.log.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

class GameEventListener implements PlayListener {

    final GameActivity activity;

    GameEventListener(GameActivity activity) {
        this.activity = activity;
    }

    /**
     * Logs the game name and package, then starts playback. Loading is hidden later, by onStop or
     * by the type 8 event.
     */
    @Override
    public void onReady() {
        AppLogger.info("GameActivity", "onInitSuccess: " + activity.gameName + " " + activity.packageName);
        activity.gameView.play();
    }

    /**
     * Called when initialization ends in fail.
     *
     * @param code  error code
     * @param error error message
     */
    @Override
    public void onInitFail(int code, String error) {
        AppLogger.error("GameActivity", "onInitFail: code=" + code + ", error=" + error);
        // Returns before any reporting or dialog once the activity is finishing, so an activity
        // that is closing gets no new popup.
        if (activity.isFinishing()) {
            AppLogger.error("GameActivity", "onInitFail but GameActivity is finish");
            return;
        }
        // The connect-error event goes out for every code that passes the finishing check, before
        // a dialog branch is chosen.
        JSONObject params = activity.buildTrackingParams();
        activity.putJsonField(params, "fail_status", code);
        activity.putJsonField(params, "fail_msg", error);
        EventReporter.reportEvent("cloud_game_connect_error", params);
        // Code 2001 shows a fixed error message. Code 2005 first reports
        // device_notsupport_popup_window with the device model, then shows the unsupported dialog.
        if (code == 2001) {
            activity.showErrorDialog("该游戏已结束体验，请关注下次测试");
        } else if (code == 2005) {
            JSONObject params1 = activity.buildTrackingParams();
            activity.putJsonField(params1, "device_type", android.os.Build.MODEL);
            EventReporter.reportEvent("device_notsupport_popup_window", params1);
            activity.showUnsupportedDialog();
        } else if (code == 2099 || code == 2191) {
            // Codes 2099 and 2191 are stored in pendingAction before the queue dialog is tried.
            // For example, 2191 leaves pendingAction at 2191 even if the dialog then falls back to
            // reconnect.
            activity.pendingAction = code;
            try {
                JSONObject params1 = activity.buildTrackingParams();
                activity.putJsonField(params1, "user_id", activity.trackerService.getUserId());
                EventReporter.reportEvent("queue_confirm_popup_window", params1);
                activity.showQueueDialog(error, code);
            } catch (Exception e) {
                AppLogger.error("GameActivity", "showQueueDialog error: " + e.toString());

                activity.showReconnectDialog(new StartDialogListener(this));
            }
        } else {
            // Every other code, for example 2002, gets the reconnect dialog with
            // StartDialogListener.
            activity.showReconnectDialog(new StartDialogListener(this));
        }
    }

    /**
     * Called when play game success.
     */
    @Override
    public void onStop() {
        AppLogger.info("GameActivity", "onPlaySuccess: " + activity.gameName + " " + activity.packageName);
        // Hides the loading group and records startedAt as the moment play began.
        activity.loadingGroup.setVisibility(View.GONE);
        activity.startedAt = System.currentTimeMillis();
        JSONObject params = activity.buildTrackingParams();
        // Launch duration is now minus activity.startTime. If the result is zero or less, for
        // example after a clock change, cloud_game_launch is sent without a duration field.
        long duration = System.currentTimeMillis() - activity.startTime;
        if (duration > 0) {
            activity.putJsonField(params, "duration", duration);
        }
        EventReporter.reportEvent("cloud_game_launch", params);
    }

    @Override
    public void onWarn(int code, String s) {

    }

    /**
     * Called when play game fail.
     *
     * @param code  error code
     * @param error error message
     */
    @Override
    public void onError(int code, String error) {
        AppLogger.error("GameActivity", "onPlayFail: code=" + code + ", err=" + error);
        if (activity.isFinishing()) {
            AppLogger.error("GameActivity", "onPlayFail but GameActivity is finish");
            return;
        }
        // Unlike onInitFail, the dialog opens before the event is reported and always uses
        // RetryDialogListener, whatever the code.
        activity.showReconnectDialog(new RetryDialogListener(this));
        JSONObject params = activity.buildTrackingParams();
        activity.putJsonField(params, "fail_status", code);
        activity.putJsonField(params, "fail_msg", error);
        EventReporter.reportEvent("cloud_game_connect_error", params);
    }

    @Override
    public void onMessage(String s, String s1) {

    }

    @Override
    public void onEvent(PlayEvent event) {
        // Event types not listed below are ignored by the default branch.
        switch (event.eventType) {
            case 0:
                readEventType(event);
                break;
            case 5:
                // Type 5 sets timeoutPending and removes any posted timeoutTask. Type 16 clears
                // the flag and posts the task at once. The flag checks stop a repeated 5 or 16
                // from acting twice.
                if (!activity.timeoutPending) {
                    activity.timeoutPending = true;
                    activity.gameView.removeCallbacks(activity.timeoutTask);
                }
                break;
            case 8:
                // Type 8 hides loading. It starts the mouse helper only when pcSource is
                // non-empty, and starts recording with extras only when needRecordVideo is set and
                // getLiveManager returns non-null.
                AppLogger.info("GameActivity", "FIRST_FRAME: " + activity.gameName + " " + activity.packageName);
                AppLogger.info("GameActivity", "分辨率： " + activity.gameView.getCurrentResolutionInfo().getResolution());
                activity.loadingGroup.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(activity.pcSource)) {
                    AppLogger.info("GameActivity", "pc_source is " + activity.pcSource);
                    activity.initMouseHelper();
                }
                if (activity.needRecordVideo) {
                    AppLogger.info("GameActivity", "need_record_video, game is " + activity.packageName);
                    activity.liveController = activity.gameView.getLiveManager();
                    if (activity.liveController != null) {
                        activity.liveController.startRecord(activity.extras, new RecordingCallback(this));
                    }
                }
                break;
            case 11:
                MonitorLogger.logDebug("GameActivity", "TIME_OVER");
                break;
            case 13:
                try {
                    // Type 13 is a stats sample. delay is twice elapse and curSpeed is
                    // videoBitrate divided by 8 with integer division. For example, elapse 40
                    // gives delay 80, and videoBitrate 4001 gives 500.
                    int fps = event.data.getInt("fps");
                    long delay = event.data.getLong("elapse") * 2;
                    Log.i("GameActivity", "event: " + event.toString());
                    int curSpeed = event.data.getInt("videoBitrate") / 8;
                    // cloud_game_tech goes out at most once per 10 seconds, because lastSeenTime
                    // is advanced only when a report is sent.
                    if (System.currentTimeMillis() - activity.lastSeenTime >= 10 * 1000) {
                        activity.lastSeenTime = System.currentTimeMillis();
                        JSONObject params = activity.buildTrackingParams();
                        activity.putJsonField(params, "fps", fps);
                        activity.putJsonField(params, "cur_speed", curSpeed);
                        IResolutionInfo resolutionInfo = activity.gameView.getCurrentResolutionInfo();
                        if (resolutionInfo != null) {
                            activity.putJsonField(params, "resolution", resolutionInfo.getResolution());
                        }
                        EventReporter.reportEvent("cloud_game_tech", params);
                    }
                    // Net speed is updated only while timeoutPending is true, that is, after a
                    // type 5 event and before the next type 16.
                    if (activity.timeoutPending) {
                        activity.updateNetSpeed(delay);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 14:
                try {
                    int total = event.data.getInt("total");
                    MonitorLogger.logDebug("GameActivity", "TIME_DOWN_START: total =" + total);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 15:
                try {
                    event.data.getInt("left");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 16:
                if (activity.timeoutPending) {
                    activity.timeoutPending = false;
                    activity.gameView.post(activity.timeoutTask);
                }
                break;
            case 17:
                // Starts at -1, so a missing reason key still reaches the dialog branch below.
                int reason = -1;
                try {
                    reason = event.data.getInt("reason");
                    AppLogger.error("GameActivity", "XplayEvent.GAME_EXIT: " + reason);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A reason of 1 or 2 gets one fixed message. Any other reason, including -1 from a
                // missing key, gets the other.
                if (reason == 1 || reason == 2) {
                    String msg = "该游戏暂时不能体验，请稍后尝试";
                    activity.showErrorDialog(msg);
                } else {
                    String msg = "游戏发生异常退出";
                    activity.showErrorDialog(msg);
                }
                break;
            case 21:
                AppLogger.info("GameActivity", "MOUSE_STATE_CHANGE: " + event.data);
                // The capture state comes from gameView, not from event.data. It is forwarded only
                // when mouseHelper is non-null.
                int state = activity.gameView.getGameMouseState();
                if (activity.mouseHelper != null) {
                    activity.mouseHelper.setMouseCapture(state);
                }
                break;
            default:
                break;
        }
    }

    private void readEventType(PlayEvent event) {
        int eventType = -1;
        try {
            eventType = event.data.getInt("type");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (eventType == -1) {
            return;
        }
    }
}
