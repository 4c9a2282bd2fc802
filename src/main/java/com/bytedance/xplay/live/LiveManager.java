/*
 * Drives cloud screen recording and cloud live streaming through asynchronous JSON posts. Each
 * start or stop method builds a parameter map from LiveConfig and passes it to requestRecord or
 * requestLive. Those methods refuse the call while a request of the same kind is pending, then
 * post with a RecordResponseHandler or LiveResponseHandler. The handlers change this object's
 * package-private fields directly: pending flags, recording and living states, task ids, push URL
 * and request cost. A start must succeed with code 0 before the matching stop will send anything.
 */
package com.bytedance.xplay.live;

import android.text.TextUtils;

import com.bytedance.xplay.base.ApiUrlBuilder;
import com.bytedance.xplay.common.api.AbsNetClient;
import com.bytedance.xplay.common.api.IJsonConverter;
import com.bytedance.xplay.common.api.INetClient;
import com.bytedance.xplay.common.api.IPlayView;
import com.bytedance.xplay.common.manager.ComponentProvider;
import com.bytedance.xplay.common.manager.ThreadPools;
import com.bytedance.xplay.common.monitor.EventTracker;
import com.bytedance.xplay.common.monitor.MonitorLogger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 云录屏直播，包含云录屏和云直播功能
 */
public class LiveManager {

    static final String TAG = "LiveManager";
    static final String API_RECORD_START = "/live/screen_recorder/start";
    static final String API_RECORD_STOP = "/live/screen_recorder/stop";
    static final String API_LIVE_START = "/live/broadcast_stream/start";
    static final String API_LIVE_STOP = "/live/broadcast_stream/stop";

    /**
     * Static, so it is shared by every manager. Each response overwrites it with its x-tt-logid
     * header, or with an empty string when that header is missing.
     */
    static String lastLogId;

    LiveConfig config;
    IPlayView playView;

    private boolean released;

    /**
     * Sent as max_record_sec with every record start. It is only assigned here.
     */
    private int maxRecordSec = 1; // 录制最长时间，单位秒
    /**
     * Becomes true only when a start response returns code 0, and false again when a stop response
     * returns code 0. recordPending allows only one record request in flight at a time.
     */
    boolean recording;
    boolean recordPending;
    String recordTaskId = "";
    /**
     * Milliseconds between posting the last record request and receiving its response, written by
     * RecordResponseHandler.onFinish.
     */
    long requestCost = 0;

    /**
     * Mirrors the record fields for live streaming. liveTaskId and pushUrl come from the last live
     * start response.
     */
    boolean living;
    boolean livePending;
    String liveTaskId = "";
    String pushUrl = "";

    public LiveManager(LiveConfig config, IPlayView playView) {
        this.config = config;
        this.playView = playView;
    }

    public boolean isReleased() {
        return released;
    }

    /**
     * 资源回收
     */
    public void release() {
        // These stops go out only if recording or living is currently true. They are asynchronous
        // and have no callback, so release returns before the server answers. Only startRecord
        // checks released afterwards.
        stopRecord(null);
        stopLive(null);
        released = true;
    }

    /* 云录屏相关接口 */

    /**
     * 停止云录屏
     *
     * @param callback 回调
     * @return 是否成功发出请求
     * @note 本方法为异步方法，调用后会发起网络请求，访问结果在回调中通知
     */
    public boolean stopRecord(ResultCallback<RecordInfo> callback) {
        // With no confirmed recording there is no task id to stop, so no request is sent.
        if (!recording) {
            return false;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("task_id", recordTaskId);
        return requestRecord(false, params, callback);
    }

    /**
     * 开始云录屏
     *
     * @param businessMap 业务动态透传参数
     * @param callback    回调
     * @return 是否成功发出请求
     * @note 本方法为异步方法，调用后会发起网络请求，访问结果在回调中通知
     */
    public boolean startRecord(Map<String, Object> businessMap, ResultCallback<RecordInfo> callback) {
        // Once release has run, no new recording can be started.
        if (released) {
            return false;
        }
        if (recording) {
            return false;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("host_app_id", config.getHostAppId());
        params.put("game_id", config.getGameId());
        params.put("sub_channel", config.getSubChannel());
        params.put("core", config.getCore());
        params.put("request_id", config.getRequestId());
        if (config.getExtra() != null) {
            // These entries go in after the fixed keys, so they override them. For example, an
            // extra entry "game_id" replaces the config game id. max_record_sec and extra are
            // written next, so those two keys always take this class's values.
            params.putAll(config.getExtra());
        }
        params.put("max_record_sec", maxRecordSec);
        // A null business map is sent as an empty JSON object.
        params.put("extra", toJsonObject(businessMap));
        return requestRecord(true, params, callback);
    }

    private boolean requestRecord(boolean start, Map<String, Object> params, ResultCallback<RecordInfo> callback) {
        // A second start or stop while one is still waiting for its response returns false,
        // without posting.
        if (recordPending) {
            MonitorLogger.logError(TAG, "Has been recording");
            return false;
        }
        AbsNetClient netClient = ThreadPools.getInstance().getNetClient();
        if (netClient == null) {
            MonitorLogger.logError(TAG, "Network client is null");
            return false;
        }
        IJsonConverter jsonConverter = ComponentProvider.getInstance().getConverter();
        if (jsonConverter == null) {
            MonitorLogger.logError(TAG, "Json Converter is null");
            return false;
        }
        // The flag is set only after every precondition passes, so a refused call never leaves it
        // stuck at true. The handler's onFinish clears it.
        recordPending = true;
        String url = ApiUrlBuilder.build(start ? API_RECORD_START : API_RECORD_STOP);
        // Start time that RecordResponseHandler uses to compute requestCost.
        long requestTime = System.currentTimeMillis();
        // The same params map goes to the handler, which later passes it to reportRecord. That
        // means the request map is also the map that gets reported.
        netClient.postJsonAsync(url, params, new RecordResponseHandler(this, requestTime, start, jsonConverter, callback, params));

        return true;
    }

    /**
     * Mutates the given map. For a start, task_id is absent, so the current recordTaskId is added:
     * the response's id on success, or an empty string after a failed start. For a stop, the
     * task_id put by stopRecord is kept.
     */
    final void reportRecord(long requestCost, boolean start, Map<String, Object> businessMap, int code, String message) {
        //通用字段
        if (!businessMap.containsKey("task_id")) {
            businessMap.put("task_id", recordTaskId);
        }
        if (start) {
            EventTracker.reportRecordStart(code, message, requestCost, businessMap);
        } else {
            EventTracker.reportRecordStop(code, message, requestCost, businessMap);
        }
    }

    /* 云直播相关接口 */

    private static JSONObject toJsonObject(Map<String, Object> map) {
        if (map == null) {
            return new JSONObject();
        }
        return new JSONObject(map);
    }

    /**
     * 停止云直播
     *
     * @param callback 回调
     * @return 是否成功发出请求
     * @note 本方法为异步方法，调用后会发起网络请求，访问结果在回调中通知
     */
    public boolean stopLive(ResultCallback<LiveInfo> callback) {
        // A stop is sent only after a live start has been confirmed with code 0.
        if (!living) {
            return false;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("host_app_id", config.getHostAppId());
        params.put("core", config.getCore());
        params.put("game_id", config.getGameId());
        params.put("sub_channel", config.getSubChannel());
        params.put("device_id", config.getDeviceId());
        if (config.getExtra() != null) {
            params.putAll(config.getExtra());
        }
        // Set after the extra entries are copied, so the stored live task id always wins over any
        // "task_id" in extra.
        params.put("task_id", liveTaskId);
        return requestLive(false, params, callback);
    }

    private boolean requestLive(boolean start, final Map<String, Object> params, ResultCallback<LiveInfo> callback) {
        if (livePending) {
            MonitorLogger.logError(TAG, "Has been living");
            return false;
        }
        AbsNetClient netClient = ThreadPools.getInstance().getNetClient();
        if (netClient == null) {
            MonitorLogger.logError(TAG, "Network client is null");
            return false;
        }
        IJsonConverter jsonConverter = ComponentProvider.getInstance().getConverter();
        if (jsonConverter == null) {
            MonitorLogger.logError(TAG, "Json Converter is null");
            return false;
        }
        // Same single-request guard as for recording. Unlike recording, no request time is
        // measured for live requests.
        livePending = true;
        String url = ApiUrlBuilder.build(start ? API_LIVE_START : API_LIVE_STOP);
        netClient.postJsonAsync(url, params, new LiveResponseHandler(this, start, jsonConverter, callback, params));

        return true;
    }

    /**
     * Shared response flow for both handlers. onFinish always runs first, then the log id is
     * captured, then exactly one of onSuccess or onFailure runs.
     */
    static abstract class ResponseHandler implements INetClient.CallBack<String> {
        protected abstract void onFinish();

        protected abstract void onSuccess(String data);

        protected abstract void onFailure(int code, String message);

        @Override
        public void onResponse(INetClient.Response<String> result) {
            // Running onFinish before anything else clears the pending flag on every outcome,
            // including a null or invalid response.
            onFinish();
            // Reset first, so a response without headers does not keep the previous request's log
            // id.
            lastLogId = "";
            Map<String, String> headers = result == null ? null : result.responseHeaders;
            if (headers != null) {
                final String key = "x-tt-logid";
                lastLogId = headers.get(key);
                if (TextUtils.isEmpty(lastLogId)) {
                    lastLogId = "";
                }
            }
            if (!AbsNetClient.isResponseValid(result)) {
                String message = result == null ? "response is null" : result.message;
                // 2100 is the local failure code used when the response fails the validity check
                // or is null.
                onFailure(2100, message);
            } else {
                onSuccess(result.data);
            }
        }
    }

}
