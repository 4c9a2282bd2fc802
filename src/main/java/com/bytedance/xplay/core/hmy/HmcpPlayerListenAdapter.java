/*
 * Turns the streaming SDK's player callbacks into numbered PlayEvent objects and error tasks for
 * the app's PlayListener. Each callback is logged and reported to Reporter first, then mapped:
 * status codes from the status JSON, scene IDs, network states and error types each become an
 * event code or an error code. Events and error tasks go through runOnMainThread, which runs them
 * inline on the main thread or posts them to the injected handler otherwise. Two flags keep the
 * startup report and the first-frame event to one each per adapter. The owning view's send* calls
 * push timer, delay and game-over events through the same path.
 */
package com.bytedance.xplay.core.hmy;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bytedance.xplay.common.PlayListener;
import com.bytedance.xplay.common.api.IPlayView;
import com.bytedance.xplay.common.monitor.MonitorLogger;
import com.bytedance.xplay.common.log.Reporter;
import com.bytedance.xplay.common.task.TaskCallbacks;
import com.bytedance.xplay.common.task.TaskItem;
import com.bytedance.xplay.common.model.ErrorInfo;
import com.bytedance.xplay.common.model.PlayEvent;
import com.privilin.hmcp.beans.Message;
import com.privilin.hmcp.beans.VideoDelayInfo;
import com.privilin.hmcp.enums.ErrorType;
import com.privilin.hmcp.enums.NetWorkState;
import com.privilin.hmcp.listeners.HmcpPlayerListener;
import com.privilin.hmcp.widgets.HmcpVideoView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapts the SDK's player callbacks into PlayEvents for the PlayListener, reporting each
 * callback through Reporter first. Listener calls are routed to the main thread.
 */
class HmcpPlayerListenAdapter implements HmcpPlayerListener {
    /**
     * Set on the first onSuccess, so reportStartup runs once while later successes still call
     * reportSuccess.
     */
    private boolean startReported = false;
    /**
     * Shared by the "cred" and "firstFrameArrival" scenes, so the two together yield event 8 at
     * most once.
     */
    private boolean firstFrameReported = false;

    private IPlayView playView;
    /**
     * Used only when a callback arrives off the main thread; tasks are posted to it rather than
     * run inline.
     */
    private Handler handler;
    /**
     * Package-private and swappable through setEventListener; the tasks built here receive this
     * adapter.
     */
    PlayListener eventListener;

    /**
     * When null, SDK messages are only reported and not forwarded.
     */
    private TaskCallbacks.TaskResultCallback messageListener;

    HmcpPlayerListenAdapter(IPlayView playView, PlayListener eventListener, Handler handler) {
        this.playView = playView;
        this.eventListener = eventListener;
        this.handler = handler;
    }


    @Override
    public void HmcpPlayerStatusCallback(String msg) {
        MonitorLogger.logDebug("HmcpPlayerListenAdapter", "HmcpPlayerStatusCallback:" + msg);
        // Reporting comes before parsing, so unparseable messages are still recorded.
        Reporter.reportStatusCallback(System.currentTimeMillis(), msg);

        try {
            JSONObject obj = new JSONObject(msg);

            int status = obj.getInt("status");


            switch (status) {
                case 1:
                    MonitorLogger.logInfo("HmcpPlayerListenAdapter", "HmcpPlayerStatusCallback:STATUS_PLAY_INTERNAL");
                    dispatchEvent(new PlayEvent(1));
                    break;
                case 2:
                    MonitorLogger.logInfo("HmcpPlayerListenAdapter", "HmcpPlayerStatusCallback:STATUS_START_PLAY");
                    dispatchEvent(new PlayEvent(2));
                    break;
                case 3:
                    MonitorLogger.logInfo("HmcpPlayerListenAdapter", "HmcpPlayerStatusCallback:STATUS_STOP_PLAY");
                    dispatchEvent(new PlayEvent(3));
                    break;
                case 35:
                    MonitorLogger.logInfo("HmcpPlayerListenAdapter", "HmcpPlayerStatusCallback:STATUS_PAUSE_PLAY");
                    dispatchEvent(new PlayEvent(4));
                    break;
                case 8:
                    MonitorLogger.logInfo("HmcpPlayerListenAdapter", "HmcpPlayerStatusCallback:STATUS_START_RECONNECTION");
                    dispatchEvent(new PlayEvent(5));
                    break;
                case 9:
                    MonitorLogger.logInfo("HmcpPlayerListenAdapter", "HmcpPlayerStatusCallback:STATUS_CONNECTION_ERROR");
                    dispatchEvent(new PlayEvent(6));
                    break;
                // Status 11 sends event 17 carrying {"reason": 3} and writes no log line.
                case 11: {
                    PlayEvent reasonEvent = new PlayEvent(17);
                    reasonEvent.data = new JSONObject();
                    reasonEvent.data.put("reason", 3);
                    dispatchEvent(reasonEvent);
                }
                break;
                case 24: {
                    MonitorLogger.logInfo("HmcpPlayerListenAdapter", "HmcpPlayerStatusCallback:STATUS_OPERATION_FORCED_OFFLINE");
                    Reporter.reportForcedOffline(System.currentTimeMillis());
                    PlayEvent kickEvent = new PlayEvent(7);
                    // The "data" field must itself be a JSON string; if it is absent or invalid
                    // the exception ends handling after the forced-offline report has already gone
                    // out.
                    String data = obj.getString("data");
                    kickEvent.data = new JSONObject(data);
                    dispatchEvent(kickEvent);
                }
                break;
                case 15:
                    MonitorLogger.logInfo("HmcpPlayerListenAdapter", "HmcpPlayerStatusCallback:STATUS_OPERATION_GAME_OVER");
                    sendGameOver();
                    break;
                case 32:
                    MonitorLogger.logInfo("HmcpPlayerListenAdapter", "HmcpPlayerStatusCallback:STATUS_OPERATION_GAME_TIME_HIGHLIGHT");
                    ((HmcpPlayView) this.playView).showTimeHighlight();
                    break;
                case 4:
                case 5:
                case 6:
                case 14:
                case 20:
                case 25:
                case 27:
                case 30:
                case 31:
                case 33:
                case 101:
                case 102:
                    MonitorLogger.logInfo("HmcpPlayerListenAdapter", "hmcpplayerstatuscallback, ignored event:" + msg);
                    break;
                case 7:
                case 10:
                case 13:
                case 16:
                case 17:
                case 18:
                case 19:
                case 22:
                case 23:
                case 26:
                case 29:
                    MonitorLogger.logInfo("HmcpPlayerListenAdapter", "hmcpplayerstatuscallback, error event:" + msg);
                    // The code is passed as the string "2199" and the raw status JSON becomes the
                    // message.
                    postPlayerError(String.valueOf(2199), msg);
                    break;
                default:
                    if (eventListener != null) {
                        MonitorLogger.logInfo("HmcpPlayerListenAdapter", "hmcpplayerstatuscallback, undefined event:" + msg);
                        postPlayerError(String.valueOf(2199), msg);
                    }
                    break;
            }
        } catch (JSONException e) {
            MonitorLogger.logError("HmcpPlayerListenAdapter", "json exception, " + msg);
        }
    }

    /**
     * Sends event 14 with data {"total": total}; a JSONException is only printed, and then no
     * event is sent.
     */
    public void sendTotalTime(long total) {
        try {
            PlayEvent gameTotalTimeEvent = new PlayEvent(14);
            JSONObject data = new JSONObject();
            data.put("total", total);
            gameTotalTimeEvent.data = data;
            dispatchEvent(gameTotalTimeEvent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(ErrorType errcode, String msg) {
        MonitorLogger.logInfo("HmcpPlayerListenAdapter", "onError:" + msg);
        Reporter.reportError(System.currentTimeMillis(), errcode.ordinal(), msg);

        if (errcode == ErrorType.NETWORK_ERROR) {
            postError(2100, msg);
        } else {
            postError(2199, msg);
        }
    }

    @Override
    public void onExitQueue() {
        MonitorLogger.logInfo("HmcpPlayerListenAdapter", "onExitQueue");
        Reporter.reportExitQueue(System.currentTimeMillis());
    }

    /**
     * Empty: input-device changes are neither reported nor forwarded.
     */
    @Override
    public void onInputDevice(int virtualDeviceCode, int status) {
    }

    @Override
    public void onInputMessage(String msg) {
        MonitorLogger.logInfo("HmcpPlayerListenAdapter", "input message: " + msg);
    }

    @Override
    public void onMessage(Message message) {
        Reporter.reportMessage(System.currentTimeMillis(), message != null ? message.toString() : "");

        if (messageListener != null) {
            MonitorLogger.logDebug("HmcpPlayerListenAdapter", message.toString());
            TaskItem taskItem = TaskItem.create(
                    message.mid, System.currentTimeMillis(), message.from, message.payload);
            messageListener.onTask(taskItem);
        }
    }

    @Override
    public void onNetworkChanged(NetWorkState newState) {
        MonitorLogger.logDebug("HmcpPlayerListenAdapter", "onNetworkChanged:" + newState);
        Reporter.reportNetworkChanged(System.currentTimeMillis(), newState.name());
        int type = -1;
        switch (newState) {
            case ISWIFI:
                type = 0;
                break;
            case NOTWIFI:
                type = 1;
                break;
            case NO_NETWORK:
                type = 2;
                break;
        }
        PlayEvent networkEvent = new PlayEvent(0);
        networkEvent.put("type", type);
        dispatchEvent(networkEvent);
    }

    @Override
    public void onPlayStatus(int statusCode, long time, String msg) {
        playView.detectDelay();

        MonitorLogger.logDebug("HmcpPlayerListenAdapter", "onPlayStatus：status = " + statusCode + " value=" + time + ",data=" + msg);
    }

    @Override
    public void onPlayerError(String errCode, String msg) {
        MonitorLogger.logError("HmcpPlayerListenAdapter", "onPlayerError：status = " + errCode + " msg=" + msg);
        long current = System.currentTimeMillis();
        Reporter.reportPlayerError(current, errCode, msg);
        Reporter.reportPlayerFailure(current, errCode, msg);
        postPlayerError(errCode, ErrorInfo.create().put("error", msg).toJson());
    }

    @Override
    public void onSceneChanged(String jsonStr) {
        try {
            Reporter.reportSceneChanged(System.currentTimeMillis(), jsonStr);
            MonitorLogger.logInfo("HmcpPlayerListenAdapter", "onSceneChanged: " + jsonStr);
            JSONObject jsonObject = new JSONObject(jsonStr);
            String scene = jsonObject.getString("sceneId");
            switch (scene) {
                // Same event 3 that status 3 sends.
                case "stop":
                    dispatchEvent(new PlayEvent(3));
                    break;
                case "cred": {
                    String extraInfoStr = jsonObject.optString("extraInfo");
                    if (extraInfoStr != null) {
                        JSONObject extraInfo = new JSONObject(extraInfoStr);
                        int result = extraInfo.getInt("result");
                        String crid = extraInfo.getString("cur_id");
                        // Result 1 maps to error code 0 and any other result to 1, e.g. result 5
                        // gives 1; cur_id is passed on as crid.
                        postSceneError(result != 1 ? 1 : 0, crid, extraInfoStr);
                    }
                }
                // a "cred" scene also counts as the first frame
                case "firstFrameArrival":
                    if (!firstFrameReported) {
                        firstFrameReported = true;
                        PlayEvent event = new PlayEvent(8);
                        Reporter.reportFirstFrame(System.currentTimeMillis(), null);
                        dispatchEvent(event);
                    }
                    break;
                case "crst":
                    // Unlike "cred", extraInfo is required here; getString throws if it is absent
                    // and handling ends.
                    JSONObject crstInfoStr = new JSONObject(jsonObject.getString("extraInfo"));

                    int method = crstInfoStr.getInt("method");
                    // Only method 1 is reported as a scene start, with its source and des; other
                    // methods are ignored.
                    if (method == 1) {
                        String callingSysTem = crstInfoStr.getString("source");
                        String callingCallName = crstInfoStr.getString("des");
                        Reporter.reportSceneStart(true, System.currentTimeMillis(), callingSysTem, callingCallName);
                    }
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess() {
        playView.enableAudio(playView.isAudioEnable());
        // A failure while reading the URL or play info is printed and does not block the startup
        // and success reports.
        try {
            if (playView.getView() instanceof HmcpVideoView) {
                Uri uri = Uri.parse(((HmcpVideoView) playView.getView()).getInputUrl());
                Log.d("HmcpPlayerListenAdapter", "host:" + uri.getHost());
                Reporter.setHost(uri.getHost());
                Reporter.setPlayInfo(((HmcpPlayView) playView).getPlayInfo());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!startReported) {
            startReported = true;
            reportStartup();
        }
        Reporter.reportSuccess(System.currentTimeMillis());
    }

    /**
     * Records the error as a start result carrying the code, then delivers an ErrorTask on the
     * main thread.
     */
    private void postError(int errcode, String msg) {
        Reporter.reportStartResult(System.currentTimeMillis(), errcode, 0, msg);
        runOnMainThread(new ErrorTask(this, msg, errcode));
    }

    private void reportStartup() {
        // Code 0 marks a successful start result.
        Reporter.reportStartResult(System.currentTimeMillis(), 0, 0, "");
        runOnMainThread(new StartPlayTask(this));
    }


    public void sendLeftTime(long left) {
        try {
            JSONObject leftJson = new JSONObject();
            leftJson.put("left", left);
            PlayEvent leftTimeEvent = new PlayEvent(15);
            leftTimeEvent.data = leftJson;
            dispatchEvent(leftTimeEvent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setEventListener(PlayListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setTaskResultCallback(TaskCallbacks.TaskResultCallback messageListener) {
        this.messageListener = messageListener;
    }

    /**
     * Every error code from status and player errors ends here: reported as a status error, then
     * delivered as an InfoTask.
     */
    private void postPlayerError(String errCode, String errMsg) {
        Reporter.reportStatusError(System.currentTimeMillis(), errCode, errMsg);
        runOnMainThread(new InfoTask(this, errCode, errMsg));
    }

    /**
     * The report gets the full extraInfo, while the task gets only the code and crid.
     */
    private void postSceneError(int errorCode, String crid, String extraInfo) {
        Reporter.reportSceneError(System.currentTimeMillis(), errorCode, extraInfo);
        runOnMainThread(new ErrorCodeTask(this, errorCode, crid));
    }


    /**
     * PlayEvents reach the listener only through a ResultTask on the main thread.
     */
    private void dispatchEvent(PlayEvent event) {
        runOnMainThread(new ResultTask(this, event));
    }

    private void runOnMainThread(Runnable runnable) {
        // On the main thread the task runs synchronously and finishes before the caller continues;
        // elsewhere it is queued and runs later.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    /**
     * Event 12 always carries result true with the measured delay.
     */
    public void sendDelay(long usedTime) {
        PlayEvent delayEvent = new PlayEvent(12);
        delayEvent.put("result", true);
        delayEvent.put("delay", usedTime);
        dispatchEvent(delayEvent);
    }

    /**
     * Event 11 with an empty data object; status 15 also lands here.
     */
    public void sendGameOver() {
        JSONObject data = new JSONObject();
        PlayEvent initEvent = new PlayEvent(11);
        initEvent.data = data;
        dispatchEvent(initEvent);
    }

    /**
     * Event 13 carries fps, net delay truncated to a long as "elapse", and bit rate divided by 128
     * as "videoBitrate" (256000 gives 2000). If a put fails, the event is still sent with the
     * fields already added.
     */
    public void sendDelayInfo(VideoDelayInfo videoDelayInfo) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("fps", videoDelayInfo.getVideoFps());
            jsonObject.put("elapse", ((long) videoDelayInfo.getNetDelay()));
            jsonObject.put("videoBitrate", videoDelayInfo.getBitRate() / 128L);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PlayEvent delayInfoEvent = new PlayEvent(13);
        delayInfoEvent.data = jsonObject;

        dispatchEvent(delayInfoEvent);
    }
}
