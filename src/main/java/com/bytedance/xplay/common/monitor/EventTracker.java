/*
 * Records monitoring events for a play session through static methods, each of which builds a
 * MonitorEvent, attaches the shared state and sends it. reportSolutionInit sets startTime, the
 * baseline from which every event_time metric is measured, and puts game_id and channel into
 * commonParams. Later calls add ids to extraParams, so every event sent afterwards carries them as
 * categories or extras until reset() clears everything. Several methods also store their timestamp
 * as the start of a phase, and a matching later method reports cost as the gap from it, so the
 * start method must run first. All state is static and shared by every caller.
 */
package com.bytedance.xplay.common.monitor;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 事件追踪，用于事件上报
 */
public class EventTracker {
    /**
     * Sent as categories on most events. Keys written here persist until reset(), and a later put
     * with the same key replaces the value for all following events.
     */
    private static Map<String, String> commonParams = new HashMap<>();
    /**
     * Sent as extras on most events and filled as the session goes on (xplay_cid, the rtc ids,
     * pod_id, xplay_log_id). Within one event, whichever of this map or an event's own extra is
     * put later wins on a shared key.
     */
    private static Map<String, Object> extraParams = new HashMap<>();
    /**
     * Read only by reportPlayResult, and attached there only when non-empty; it is never copied
     * into extraParams.
     */
    private static String remoteIp = "";
    /**
     * Copied into extraParams as xplay_cid by reportPlayResult when non-empty.
     * reportSolutionInitResult writes xplay_cid directly without touching this field.
     */
    private static String cloudId = "";

    /**
     * Baseline for every event_time metric, set by reportSolutionInit. While it is 0, before that
     * call or after reset(), event_time equals the absolute timestamp passed in.
     */
    private static long startTime = 0;
    /**
     * Start of SDK init, set by reportSdkInit. reportSdkInitResult reports its cost from here.
     */
    private static long sdkInitTime = 0;
    /**
     * Set by reportPlayResult on result 0. It is the start point for the cost of the first frame,
     * first frame failed and first frame timeout events.
     */
    private static long firstFrameTime = 0;
    /**
     * Set by reportSwResolution and read by reportSwResolutionResult for its cost.
     */
    private static long resolutionSwitchTime = 0;
    /**
     * Set by reportXplayPlay and read by reportPlayResult for its cost.
     */
    private static long playTime = 0;
    /**
     * Set by reportPlayGame. It is the start point for the cost of the join room success, rejoin,
     * remote join, subscribe and unsubscribe events.
     */
    private static long playGameTime = 0;

    /**
     * 添加一组公共参数
     */
    public static void putCommonParam(String key, String value) {
        // Later events pick the value up as a category, and a repeated key overwrites the earlier
        // value.
        commonParams.put(key, value);
    }

    /**
     * 获取额外参数
     */
    public static Map<String, Object> getExtraParams() {
        // Returns the live shared map, so anything a caller puts into it is sent with later
        // events. reset() clears this same instance rather than replacing it, so a held reference
        // stays in use.
        return extraParams;
    }


    /**
     * 获取公共参数
     */
    public static Map<String, String> getCommonParams() {
        // Returns the live map, not a copy; changes made through it show up as categories on later
        // events.
        return commonParams;
    }

    /**
     * 重置
     */
    public static void reset() {
        // Returns every phase anchor to 0, so cost and event_time after this are measured from 0
        // until the anchors are set again.
        startTime = 0;
        sdkInitTime = 0;
        firstFrameTime = 0;
        resolutionSwitchTime = 0;
        playTime = 0;
        playGameTime = 0;
        remoteIp = "";
        cloudId = "";
        // Clears the maps in place, so references handed out by the getters now see them empty.
        commonParams.clear();
        extraParams.clear();
    }

    /**
     * SDK最总执行结果
     *
     * @param timeStamp 事件发生时间，绝对时间戳
     * @param result    结果码
     * @param state     结果状态
     * @param msg       错误信息
     */
    public static void reportPlayResult(long timeStamp, int result, final int state, String msg) {
        // A successful result marks the start for first frame cost, so reportFirstFrame and the
        // first frame failure and timeout reports measure from here. On a non-zero result the
        // previous value stays, which is 0 after reset().
        if (result == 0) {
            firstFrameTime = timeStamp;
        }
        // Writes the id into the shared extras, so it is sent with every later event as well, not
        // just this one.
        if (!TextUtils.isEmpty(cloudId)) {
            extraParams.put("xplay_cid", cloudId);
        }
        // cost is measured from reportXplayPlay: playTime 1000 and timeStamp 1800 give cost 800.
        // event_time is measured from startTime instead.
        MonitorEvent event = MonitorEvent.create("xplay_play_result")
                .putCategory("result", result)
                .putCategory("state", state)
                .putCategories(commonParams)
                .putMetric("cost", timeStamp - playTime)
                .putMetric("event_time", timeStamp - startTime)
                .putExtra("message", msg);
        // 仅在已知拉流地址时上报
        if (!TextUtils.isEmpty(remoteIp)) {
            // Added to this event only; it is not kept in extraParams.
            event.putExtra("remote_ip", remoteIp);
        }
        // extraParams is added after message, so a shared extra named message would replace msg on
        // this event.
        event
                .putExtras(extraParams)
                .send();
    }

    /**
     * 上报首帧耗时
     *
     * @param timeStamp 事件发生时间，绝对时间戳
     * @param extras    其他信息
     */
    public static void reportFirstFrame(long timeStamp, Map<String, Object> extras) {
        // cost counts from the successful play result. The caller's extras are added before
        // extraParams, so on a key clash the shared value wins.
        MonitorEvent.create("xplay_first_frame")
                .putMetric("cost", timeStamp - firstFrameTime)
                .putMetric("event_time", timeStamp - startTime)
                .putCategories(commonParams)
                .putExtras(extras)
                .putExtras(extraParams)
                .send();
    }

    /**
     * 拉流失败
     *
     * @param timeStamp 事件发生时间，绝对时间戳
     * @param errorType 错误类型
     * @param message   错误信息
     */
    public static void reportFirstFrameFailed(long timeStamp, String errorType, String message) {
        // Uses the same cost baseline as reportFirstFrame; errorType is sent as the result
        // category.
        MonitorEvent.create("xplay_first_frame_failed")
                .putMetric("event_time", timeStamp - startTime)
                .putMetric("cost", timeStamp - firstFrameTime)
                .putCategory("result", errorType)
                .putExtra("message", message)
                .putCategories(getCommonParams())
                .putExtras(extraParams)
                .send();
    }

    /**
     * 首帧超时
     *
     * @param timeStamp 事件发生时间，绝对时间戳
     */
    public static void reportFirstFrameTimeout(long timeStamp) {
        // cost counts from firstFrameTime, as in reportFirstFrame.
        MonitorEvent.create("xplay_first_frame_timeout")
                .putMetric("event_time", timeStamp - startTime)
                .putMetric("cost", timeStamp - firstFrameTime)
                .putCategories(getCommonParams())
                .putExtras(extraParams)
                .send();
    }

    /**
     * 数据通道状态
     *
     * @param timeStamp 事件发生时间，绝对时间戳
     * @param state     通道状态
     */
    public static void reportDataChannelState(long timeStamp, String state) {
        // Reports no cost, only event_time, and sends the state string as a category.
        MonitorEvent.create("data_channel_state")
                .putMetric("event_time", timeStamp - startTime)
                .putCategory("state", state)
                .putCategories(getCommonParams())
                .putExtras(extraParams)
                .send();
    }

    /**
     * 开始游戏
     *
     * @param timeStamp 事件发生时间，绝对时间戳
     */
    public static void reportPlayGame(long timeStamp) {
        // Marks the start for the room and subscription events' cost, so it must run before them
        // or their cost counts from 0.
        playGameTime = timeStamp;
        MonitorEvent.create("bytecp_play_game")
                .putMetric("event_time", timeStamp - startTime)
                .putCategories(getCommonParams())
                .putExtras(extraParams)
                .send();
    }

    /**
     * 初始化RTC引擎开始
     *
     * @param timeStamp   事件发生时间，绝对时间戳
     * @param rtcAppId    RTC AppID
     * @param rtcVersion  RTC SDK版本
     * @param rtcRoomId   rtc房间id
     * @param rtcUserId   rtc用户id
     * @param classroomId pod id
     */
    public static void reportInitSdkStart(long timeStamp, String rtcAppId, String rtcVersion, String rtcRoomId, String rtcUserId, String classroomId) {
        // These ids stay in extraParams, so every later event carries them until reset().
        // classroomId is sent under the key pod_id.
        extraParams.put("rtc_app_id", rtcAppId);
        extraParams.put("rtc_sdk_version", rtcVersion);
        extraParams.put("rtc_room_id", rtcRoomId);
        extraParams.put("rtc_user_id", rtcUserId);
        extraParams.put("pod_id", classroomId);

        MonitorEvent.create("bytecp_init_sdk_start")
                .putMetric("event_time", timeStamp - startTime)
                .putCategories(getCommonParams())
                .putExtras(extraParams)
                .send();
    }

    /**
     * 初始化RTC引擎耗时
     *
     * @param stateTime 事件开始时间，绝对时间戳
     * @param endTime   事件结束时间，绝对时间戳
     * @param result    结果码
     * @param message   错误信息
     */
    public static void reportEngineInit(long stateTime, long endTime, int result, String message) {
        // Unlike the other events, event_time comes from the start argument, and cost is the gap
        // between the two arguments: 500 to 740 gives cost 240. startTime affects only event_time.
        MonitorEvent.create("bytecp_engine_init")
                .putCategory("result", result)
                .putCategories(getCommonParams())
                .putMetric("event_time", stateTime - startTime)
                .putMetric("cost", endTime - stateTime)
                .putExtra("message", message)
                .putExtras(extraParams)
                .send();
    }

    /**
     * 设置当前的云游id，用于事件上报
     *
     * @param cloud_id 云游id
     */
    public static void setCloudId(String cloud_id) {
        // Read only by reportPlayResult, which copies the value into extraParams when it is
        // non-empty.
        cloudId = cloud_id;
    }

    /**
     * 设置当前拉流的ip
     *
     * @param ip 拉流从地址ip
     */
    public static void setRemoteIp(String ip) {
        // Read only by reportPlayResult, which sends it as the remote_ip extra.
        remoteIp = ip;
    }

    /**
     * 设置连接成功
     *
     * @param timeStamp 事件开始时间，绝对时间戳
     */
    public static void reportJoinRoomSuccess(long timeStamp, boolean firstJoinRoom, String rtcUserId, String localStreamId) {
        // rtc_room_id and rtc_user_id are put after extraParams, so the arguments replace the ids
        // stored by reportInitSdkStart for this event only. The shared map is unchanged.
        MonitorEvent.create("bytecp_join_room_success")
                .putMetric("event_time", timeStamp - startTime)
                .putMetric("cost", timeStamp - playGameTime)
                .putCategories(getCommonParams())
                .putExtra("first_joined", firstJoinRoom)
                .putExtras(extraParams)
                .putExtra("rtc_room_id", localStreamId)
                .putExtra("rtc_user_id", rtcUserId)
                .send();
    }

    /**
     * 进入房间
     *
     * @param timeStamp 事件开始时间，绝对时间戳
     */
    public static void reportJoinRoom(long timeStamp) {
        // Sends no cost metric, only event_time.
        MonitorEvent.create("bytecp_join_room")
                .putMetric("event_time", timeStamp - startTime)
                .putCategories(getCommonParams())
                .putExtras(extraParams)
                .send();
    }

    /**
     * 重新进房间
     *
     * @param timeStamp 事件开始时间，绝对时间戳
     * @param userId    rtc 用户id， localStreamId rtc 推流房间id
     */
    public static void reportRejoinRoom(long timeStamp, String userId, String localStreamId) {
        // As in reportJoinRoomSuccess, the arguments override the stored rtc ids for this event
        // only. cost counts from reportPlayGame.
        MonitorEvent.create("bytecp_rejoin_room")
                .putMetric("event_time", timeStamp - startTime)
                .putMetric("cost", timeStamp - playGameTime)
                .putCategories(getCommonParams())
                .putExtras(extraParams)
                .putExtra("rtc_room_id", localStreamId)
                .putExtra("rtc_user_id", userId)
                .send();
    }

    /**
     * 退出房间
     *
     * @param timeStamp 事件开始时间，绝对时间戳
     * @param reason    退房原因
     */
    public static void reportLeaveRoom(long timeStamp, String reason) {
        // reason is sent as an extra, not a category.
        MonitorEvent.create("bytecp_leave_room")
                .putMetric("event_time", timeStamp - startTime)
                .putExtra("reason", reason)
                .putCategories(getCommonParams())
                .putExtras(extraParams)
                .send();
    }

    /**
     * 有远端流加入房间
     *
     * @param timeStamp 事件发生时间，绝对时间戳
     * @param uid       rtc用户id
     */
    public static void reportRemoteJoin(long timeStamp, String uid) {
        // cost counts from reportPlayGame, so it measures time from game start to the remote join.
        MonitorEvent.create("bytecp_remote_join")
                .putMetric("event_time", timeStamp - startTime)
                .putMetric("cost", timeStamp - playGameTime)
                .putExtra("remote_rtc_uid", uid)
                .putCategories(getCommonParams())
                .putExtras(extraParams)
                .send();
    }

    /**
     * 有远端流离开房间
     *
     * @param timeStamp 事件发生时间，绝对时间戳
     * @param uid       rtc用户id
     * @param reason    离开房间原因
     */
    public static void reportRemoteLeave(long timeStamp, String uid, int reason) {
        // reason is an int category here, unlike the string extra in reportLeaveRoom.
        MonitorEvent.create("bytecp_remote_leave")
                .putMetric("event_time", timeStamp - startTime)
                .putCategory("reason", reason)
                .putExtra("remote_rtc_uid", uid)
                .putCategories(getCommonParams())
                .putExtras(extraParams)
                .send();
    }

    /**
     * 服务器延迟检测
     *
     * @param result      检测结果
     * @param checkCount  检测次数
     * @param checkIndex  检测序号
     * @param checkParams 检测参数
     * @param costTime    检测耗时
     * @param latency     检测延时
     */
    public static void reportDetectDelay(int result, long costTime, long latency, int checkCount, int checkIndex, int checkParams) {
        // The parameters come in a different order from the doc list: costTime and latency are
        // second and third. checkCount and checkIndex become the categories check_frames and
        // frame_index, and checkParams is sent as the interval_ms metric.
        MonitorEvent.create("bytecp_detect_delay")
                .putCategory("result", result)
                .putCategory("check_frames", checkCount)
                .putCategory("frame_index", checkIndex)
                .putMetric("interval_ms", checkParams)
                .putMetric("cost", costTime)
                .putMetric("delay", latency)
                .putCategories(getCommonParams())
                .putExtras(extraParams)
                .send();
    }

    /**
     * 渲染RTC首帧
     *
     * @param timeStamp 事件发生时间，绝对时间戳
     * @param width     宽
     * @param height    高
     * @param rtcUserId rtc用户id
     */
    public static void reportReCallFirstFrame(long timeStamp, int width, int height, String rtcUserId) {
        // width, height and event_time all go in as extras, not metrics. remote_rtc_uid is put
        // last, so it overrides any shared extra with that key.
        MonitorEvent.create("bytecp_re_call_first_frame")
                .putExtra("width", width)
                .putExtra("height", height)
                .putExtra("event_time", timeStamp - startTime)
                .putCategories(getCommonParams())
                .putExtras(extraParams)
                .putExtra("remote_rtc_uid", rtcUserId)
                .send();
    }

    /**
     * 添加画布
     *
     * @param timeStamp 事件发生时间，绝对时间戳
     * @param width     宽
     * @param height    高
     */
    public static void reportAddRenderView(long timeStamp, int width, int height) {
        // event_time is a metric here, while width and height are extras.
        MonitorEvent.create("bytecp_add_render_view")
                .putMetric("event_time", timeStamp - startTime)
                .putExtra("width", width)
                .putExtra("height", height)
                .putCategories(getCommonParams())
                .putExtras(extraParams)
                .send();
    }

    /**
     * 订阅远端流
     *
     * @param timeStamp 事件发生时间，绝对时间戳
     * @param uid       rtc用户id
     */
    public static void reportRemoteSubscribe(long timeStamp, String uid) {
        // cost counts from reportPlayGame, and the uid is put before extraParams, so a shared
        // remote_rtc_uid would replace it.
        MonitorEvent.create("bytecp_remote_subscribe")
                .putMetric("event_time", timeStamp - startTime)
                .putMetric("cost", timeStamp - playGameTime)
                .putCategories(getCommonParams())
                .putExtra("remote_rtc_uid", uid)
                .putExtras(extraParams)
                .send();
    }

    /**
     * 取消订阅远端流
     *
     * @param timeStamp 事件发生时间，绝对时间戳
     * @param uid       rtc用户id
     */
    public static void reportRemoteUnsubscribe(long timeStamp, String uid) {
        // Same shape as reportRemoteSubscribe, with cost counted from reportPlayGame.
        MonitorEvent.create("bytecp_remote_unsubscribe")
                .putMetric("event_time", timeStamp - startTime)
                .putMetric("cost", timeStamp - playGameTime)
                .putCategories(getCommonParams())
                .putExtra("remote_rtc_uid", uid)
                .putExtras(extraParams)
                .send();
    }

    /**
     * RTC SDK销毁，事件时间取当前时间
     */
    public static void reportBytecpSdkDestroy() {
        // Uses the current wall clock instead of a passed timestamp. event_time therefore lines up
        // with other events only when callers also pass System.currentTimeMillis() values.
        MonitorEvent.create("bytecp_sdk_destroy")
                .putMetric("event_time", System.currentTimeMillis() - startTime)
                .putCategories(getCommonParams())
                .putExtras(extraParams)
                .send();
    }


    /**
     * WebRTC error
     *
     * @param type  type
     * @param error 错误码
     */
    public static void reportWebRtcError(String type, int error) {
        // Sends no time metric at all; error is an extra and type is a category.
        MonitorEvent.create("bytecp_web_rtc_error")
                .putExtra("error", error)
                .putCategory("type", type)
                .putCategories(getCommonParams())
                .putExtras(extraParams)
                .send();
    }

    /**
     * SDK发生的错误
     *
     * @param timeStamp 事件发生时间，绝对时间戳
     * @param errorType 错误类型
     * @param msg       错误信息
     */

    public static void reportSdkError(long timeStamp, String errorType, String msg) {
        // Sends no cost metric; errorType is an extra here, unlike the result category in
        // reportFirstFrameFailed.
        MonitorEvent.create("xplay_sdk_error")
                .putCategories(commonParams)
                .putMetric("event_time", timeStamp - startTime)
                .putExtra("error", errorType)
                .putExtra("message", msg)
                .putExtras(extraParams)
                .send();
    }

    /**
     * SDK初始化
     *
     * @param timeStamp 事件发生时间，绝对时间戳
     */
    public static void reportSdkInit(long timeStamp) {
        // Start point for the cost in reportSdkInitResult.
        sdkInitTime = timeStamp;
        MonitorEvent.create("xplay_sdk_init")
                .putMetric("event_time", timeStamp - startTime)
                .putCategories(commonParams)
                .putExtras(extraParams)
                .send();
    }

    /**
     * SDK销毁
     *
     * @param timeStamp 事件发生时间，绝对时间戳
     */
    public static void reportXplaySdkDestroy(long timeStamp) {
        // Reports event_time only, with no cost.
        MonitorEvent.create("xplay_sdk_destroy")
                .putCategories(commonParams)
                .putMetric("event_time", timeStamp - startTime)
                .putExtras(extraParams)
                .send();
    }

    /**
     * unlock Request
     *
     * @param code      结果码
     * @param msg       上报传递消息
     * @param cost      耗时
     * @param retryInfo 重试信息
     */
    public static void reportUnlock(int code, String msg, long cost, Map<String, Object> retryInfo) {
        // cost is passed in rather than derived from a stored time. retryInfo goes in whole as a
        // single extra named params.
        MonitorEvent.create("xplay_unlock")
                .putCategories(commonParams)
                .putCategory("result", code)
                .putExtra("message", msg)
                .putMetric("cost", cost)
                .putExtra("params", retryInfo)
                .putExtras(extraParams)
                .send();
    }

    /**
     * tryLock Request
     *
     * @param code      结果码
     * @param msg       上报传递消息
     * @param cost      请求耗时
     * @param retryInfo 请求重试信息
     */
    public static void reportTryLock(int code, String msg, long cost, Map<String, Object> retryInfo) {
        // Same shape as reportUnlock, with the caller-measured cost and retryInfo as the params
        // extra.
        MonitorEvent.create("xplay_try_lock")
                .putCategories(commonParams)
                .putCategory("result", code)
                .putExtra("message", msg)
                .putMetric("cost", cost)
                .putExtra("params", retryInfo)
                .putExtras(extraParams)
                .send();
    }

    /**
     * 获取鉴权码
     *
     * @param gameId gameId
     */
    public static void reportClientKey(final String gameId) {
        // game_id is a category on this event only and is not stored in commonParams; no time
        // metric is sent.
        MonitorEvent.create("xplay_client_key")
                .putCategory("game_id", gameId)
                .putCategories(commonParams)
                .putExtras(extraParams)
                .send();
    }

    /**
     * 获取鉴权码结果上报
     *
     * @param gameId gameId
     * @param result 获取结果
     */
    public static void reportClientKeyResult(final String gameId, final int result) {
        // The result is sent as result_code, not as the result key used elsewhere.
        MonitorEvent.create("xplay_client_key_result")
                .putCategory("game_id", gameId)
                .putCategory("result_code", result)
                .putCategories(commonParams)
                .putExtras(extraParams)
                .send();
    }

    /**
     * 录制开始上报
     *
     * @param code      结果码
     * @param msg       上报传递消息
     * @param cost      请求结束耗时
     * @param retryInfo 重试信息
     */
    public static void reportRecordStart(int code, String msg, long cost, Map<String, Object> retryInfo) {
        // Sends only what is passed in: no commonParams, no extraParams and no event_time. message
        // and params are categories, and cost is an extra.
        MonitorEvent.create("xplay_record_start")
                .putCategory("result", code)
                .putCategory("message", msg)
                .putCategory("params", retryInfo)
                .putExtra("cost", cost)
                .send();
    }

    /**
     * 录制结束上报
     *
     * @param code      结果码
     * @param msg       上报传递消息
     * @param cost      请求结束耗时
     * @param retryInfo 重试信息
     */
    public static void reportRecordStop(int code, String msg, long cost, Map<String, Object> retryInfo) {
        // Same shape as reportRecordStart, with no shared parameters attached.
        MonitorEvent.create("xplay_record_stop")
                .putCategory("result", code)
                .putCategory("message", msg)
                .putCategory("params", retryInfo)
                .putExtra("cost", cost)
                .send();
    }

    /**
     * 性能数据上报
     *
     * @param timeStamp 事件发生时间，绝对时间戳
     * @param params    作为 metric 上报的数据
     */
    public static void reportPerformance(long timeStamp, Map<String, Object> params) {
        // event_time is a category here rather than a metric.
        MonitorEvent event = MonitorEvent.create("xplay_performance")
                .putCategories(commonParams)
                .putCategory("event_time", timeStamp - startTime);
        // Each entry of params becomes its own metric: {fps: 30, rtt: 45} gives the metrics fps
        // and rtt. A null params throws NullPointerException here.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            event.putMetric(entry.getKey(), entry.getValue());
        }
        event
                .putExtras(extraParams)
                .send();
    }

    /**
     * 帧卡顿检测
     *
     * @param timeStamp   事件发生时间，绝对时间戳
     * @param cost        卡顿时长
     * @param runDuration 监控时长
     * @param frameCount  卡顿次数
     * @param fps         帧率
     * @param interval    统计间隔时间，单位：ms
     * @param extras      extras
     */
    public static void reportFrameBlock(long timeStamp, long cost, long runDuration, int frameCount, double fps, int interval, String extras) {
        // fps is a double. A NaN or infinite value is dropped when the event is turned into JSON,
        // because JSONObject rejects non-finite numbers and MonitorEvent logs and skips that
        // entry.
        MonitorEvent.create("xplay_frame_block")
                .putCategories(commonParams)
                .putMetric("event_time", timeStamp - startTime)
                .putMetric("block_duration", cost)
                .putMetric("block_count", frameCount)
                .putMetric("run_duration", runDuration)
                .putMetric("fps", fps)
                .putMetric("interval_ms", interval)
                .putExtra("extra", extras)
                .putExtras(extraParams)
                .send();
    }

    /**
     * Socket状态描述
     *
     * @param state Socket状态码
     */
    public static void reportSocketState(int state) {
        // Takes the time from the wall clock, since no timestamp is passed in.
        long current = System.currentTimeMillis();
        // state is put after commonParams, so it replaces any common parameter named state for
        // this event.
        MonitorEvent.create("xplay_socket_state")
                .putMetric("event_time", current - startTime)
                .putCategories(commonParams)
                .putExtras(extraParams)
                .putCategory("state", state)
                .send();
    }

    /**
     * Socket积压上报
     *
     * @param overStockList Socket积压列表
     */
    public static void reportSocketOverstock(List<String> overStockList) {
        // Takes the time from the wall clock, like the other socket and queue reports.
        long current = System.currentTimeMillis();
        // count is the list size and state is the list's text form: a list of a and b gives count
        // 2 and state "[a, b]". A null list throws NullPointerException.
        MonitorEvent.create("xplay_socket_overstock_inst")
                .putMetric("event_time", current - startTime)
                .putCategories(commonParams)
                .putExtras(extraParams)
                .putMetric("count", overStockList.size())
                .putCategory("state", Arrays.toString(overStockList.toArray()))
                .send();
    }

    /**
     * 实例化云游解决方案耗时
     *
     * @param timeStamp 事件发生时间，绝对时间戳
     * @param params    初始化参数
     */
    public static void reportSolutionInit(long timeStamp, Map<String, Object> params) {
        // Sets the baseline for every later event_time, so this should be the first report in a
        // session. This event's own event_time is sent as 0 because it is the baseline.
        startTime = timeStamp;
        // The values must be Strings or absent. Any other type fails the cast with
        // ClassCastException, and an absent key stores null as the common parameter.
        putCommonParam("game_id", (String) params.get("game_id"));
        putCommonParam("channel", (String) params.get("channel"));
        // The whole params map is sent as one JSON string extra; extraParams is not attached to
        // this event.
        JSONObject jsonParams = new JSONObject(params);
        MonitorEvent.create("xplay_solution_init")
                .putMetric("event_time", 0)
                .putExtra("params", jsonParams.toString())
                .putCategories(commonParams)
                .send();
    }

    /**
     * 云游解决方案最终接口初始化结果
     *
     * @param timeStamp  事件发生时间，绝对时间戳
     * @param result     结果码
     * @param msg        错误信息
     * @param initResult HMCP初始化结果
     * @param params     json格式的参数，可含 room_id 与 log_id
     */
    public static void reportSolutionInitResult(long timeStamp, int result, String msg, String initResult, String params) {
        // Any parse failure, such as a params string that is not JSON, is swallowed. The event is
        // still sent with whatever ids were stored before.
        try {
            JSONObject jsonObject = new JSONObject(params);
            // This local variable shadows the static cloudId field, so the field keeps the value
            // set by setCloudId. Only extraParams receives the room id as xplay_cid.
            String cloudId = jsonObject.optString("room_id");
            if (!TextUtils.isEmpty(cloudId)) {
                extraParams.put("xplay_cid", cloudId);
            }
            // optString returns a default instead of throwing for a missing key, so only a
            // present, non-empty log_id is stored.
            String logId = jsonObject.optString("log_id");
            if (!TextUtils.isEmpty(logId)) {
                extraParams.put("xplay_log_id", logId);
            }
        } catch (Exception ignored) {
        }
        // Stored as a common parameter, so core becomes a category on every later event.
        putCommonParam("core", initResult);
        // cost and event_time carry the same value here, since both are measured from startTime.
        MonitorEvent.create("xplay_solution_init_result")
                .putCategory("result", result)
                .putMetric("cost", timeStamp - startTime)
                .putMetric("event_time", timeStamp - startTime)
                .putExtra("params", params)
                .putExtra("message", msg)
                .putCategories(commonParams)
                .putExtras(extraParams)
                .send();
    }

    /**
     * initSDK最终结果
     *
     * @param timeStamp 事件发生时间，绝对时间戳
     * @param result    结果码
     * @param state     结果状态
     * @param msg       错误消息
     */
    public static void reportSdkInitResult(long timeStamp, int result, final int state, String msg) {
        // Measured from reportSdkInit: sdkInitTime 2000 and timeStamp 2350 give cost 350. If
        // reportSdkInit never ran, cost equals the absolute timestamp.
        long cost = timeStamp - sdkInitTime;
        MonitorEvent.create("xplay_sdk_init_result")
                .putCategory("result", result)
                .putCategory("state", state)
                .putCategories(commonParams)
                .putMetric("cost", cost)
                .putMetric("event_time", timeStamp - startTime)
                .putExtra("message", msg)
                .putExtras(extraParams)
                .send();
    }

    /**
     * 云游SDK初始化结果
     *
     * @param timeStamp 事件发生时间，绝对时间戳
     * @param result    结果码
     * @param msg       结果消息
     */
    public static void reportHmcpInitSdkResult(long timeStamp, String result, final String msg) {
        // result is a string category, and msg goes under fail_msg.
        MonitorEvent.create("hmcp_init_sdk_result")
                .putCategories(commonParams)
                .putMetric("event_time", timeStamp - startTime)
                .putExtras(extraParams)
                .putCategory("result", result)
                .putExtra("fail_msg", msg)
                .send();

    }

    /**
     * 云游播放状态
     *
     * @param timeStamp 事件发生时间，绝对时间戳
     * @param event     云游播放状态
     */
    public static void reportHmcpPlay(long timeStamp, String event, final String msg) {
        // The play state string is sent as the result category, with msg under fail_msg.
        MonitorEvent.create("hmcp_play")
                .putCategories(commonParams)
                .putMetric("event_time", timeStamp - startTime)
                .putExtras(extraParams)
                .putCategory("result", event)
                .putExtra("fail_msg", msg)
                .send();
    }

    /**
     * 云游pause状态
     *
     * @param timeStamp 事件发生时间，绝对时间戳
     */
    public static void reportHmcpPause(long timeStamp) {
        // Reports event_time only, from startTime.
        MonitorEvent.create("hmcp_pause")
                .putCategories(commonParams)
                .putMetric("event_time", timeStamp - startTime)
                .putExtras(extraParams)
                .send();
    }

    /**
     * 云游resume状态
     *
     * @param timeStamp 事件发生时间，绝对时间戳
     */
    public static void reportHmcpResume(long timeStamp) {
        MonitorEvent.create("hmcp_resume")
                .putCategories(commonParams)
                .putMetric("event_time", timeStamp - startTime)
                .putExtras(extraParams)
                .send();
    }

    /**
     * 云游stop状态
     *
     * @param timeStamp 事件发生时间，绝对时间戳
     */
    public static void reportHmcpStop(long timeStamp) {
        MonitorEvent.create("hmcp_stop")
                .putCategories(commonParams)
                .putMetric("event_time", timeStamp - startTime)
                .putExtras(extraParams)
                .send();
    }

    /**
     * 云游更新token结果
     *
     * @param timeStamp 事件发生时间，绝对时间戳
     * @param result    更新结果
     * @param msg       失败原因
     */
    public static void reportHmcpUpdateTokenResult(long timeStamp, String result, final String msg) {
        MonitorEvent.create("hmcp_update_token_result")
                .putCategories(commonParams)
                .putMetric("event_time", timeStamp - startTime)
                .putExtras(extraParams)
                .putCategory("result", result)
                .putExtra("fail_msg", msg)
                .send();
    }

    /**
     * 云游token过期
     *
     * @param timeStamp 事件发生时间，绝对时间戳
     */
    public static void reportHmcpTokenExpire(long timeStamp) {
        MonitorEvent.create("hmcp_token_expire")
                .putCategories(commonParams)
                .putMetric("event_time", timeStamp - startTime)
                .putExtras(extraParams)
                .send();
    }

    /**
     * 云游播放回调
     *
     * @param timeStamp 事件发生时间，绝对时间戳
     * @param message   云游sdk回调原始信息，json字符串
     */
    public static void reportHmcpPlayStatusCallback(long timeStamp, String message) {
        // The callback text is passed through unparsed as the message extra.
        MonitorEvent.create("hmcp_on_play_status_callback")
                .putCategories(commonParams)
                .putMetric("event_time", timeStamp - startTime)
                .putExtras(extraParams)
                .putExtra("message", message)
                .send();
    }

    /**
     * 云游playerError
     *
     * @param timeStamp 事件发生时间，绝对时间戳
     * @param code      错误码
     * @param message   错误消息
     */
    public static void reportHmcpPlayError(long timeStamp, String code, final String message) {
        // The error code stays a string here, while reportHmcpError takes an int under error_type.
        MonitorEvent.create("hmcp_on_play_error")
                .putCategories(commonParams)
                .putMetric("event_time", timeStamp - startTime)
                .putExtras(extraParams)
                .putExtra("error_code", code)
                .putExtra("error_msg", message)
                .send();
    }

    /**
     * 云游排队消息通知
     *
     * @param timeStamp 事件发生时间，绝对时间戳
     * @param message   云游sdk回调原始信息，json字符串
     */
    public static void reportHmcpMessage(long timeStamp, String message) {
        // The queue message text is sent unparsed as an extra.
        MonitorEvent.create("hmcp_on_message")
                .putCategories(commonParams)
                .putMetric("event_time", timeStamp - startTime)
                .putExtras(extraParams)
                .putExtra("message", message)
                .send();
    }

    /**
     * 云游enqueueSuccess
     *
     * @param timeStamp 事件发生时间，绝对时间戳
     */
    public static void reportHmcpSuccess(long timeStamp) {
        MonitorEvent.create("hmcp_on_success")
                .putCategories(commonParams)
                .putMetric("event_time", timeStamp - startTime)
                .putExtras(extraParams)
                .send();
    }

    /**
     * 云游exitQueue
     *
     * @param timeStamp 事件发生时间，绝对时间戳
     */
    public static void reportHmcpExitQueue(long timeStamp) {
        MonitorEvent.create("hmcp_on_exit_queue")
                .putCategories(commonParams)
                .putMetric("event_time", timeStamp - startTime)
                .putExtras(extraParams)
                .send();
    }

    /**
     * 云游playerSenceChanged
     *
     * @param timeStamp 事件发生时间，绝对时间戳
     * @param message   json格式的消息
     */
    public static void reportHmcpSceneChanged(long timeStamp, String message) {
        MonitorEvent.create("hmcp_on_scence_changed")
                .putCategories(commonParams)
                .putMetric("event_time", timeStamp - startTime)
                .putExtras(extraParams)
                .putExtra("message", message)
                .send();
    }

    /**
     * 云游NetworkChanged
     *
     * @param timeStamp 事件发生时间，绝对时间戳
     * @param state     Network状态码
     */
    public static void reportHmcpNetworkChanged(long timeStamp, String state) {
        // The state is sent as the net_status extra.
        MonitorEvent.create("hmcp_on_network_changed")
                .putCategories(commonParams)
                .putMetric("event_time", timeStamp - startTime)
                .putExtras(extraParams)
                .putExtra("net_status", state)
                .send();
    }

    /**
     * 云游error
     *
     * @param timeStamp 事件发生时间，绝对时间戳
     * @param code      错误码
     * @param message   错误消息
     */
    public static void reportHmcpError(long timeStamp, int code, final String message) {
        // code goes under error_type and message under error_msg, both as extras.
        MonitorEvent.create("hmcp_on_error")
                .putCategories(commonParams)
                .putMetric("event_time", timeStamp - startTime)
                .putExtras(extraParams)
                .putExtra("error_type", code)
                .putExtra("error_msg", message)
                .send();
    }

    /**
     * 云游socket排队信息
     *
     * @param code      code
     * @param errMsg    错误消息
     */
    public static void reportQueueEnter(int code, String errMsg) {
        // Takes the time from the wall clock; code is a category and errMsg an extra.
        long current = System.currentTimeMillis();
        MonitorEvent.create("xplay_queue_enter")
                .putMetric("event_time", current - startTime)
                .putCategories(commonParams)
                .putExtras(extraParams)
                .putCategory("code", code)
                .putExtra("error_msg", errMsg)
                .send();
    }

    /**
     * 云游socket排队信息
     *
     * @param ranking  ranking
     * @param waitTime 等待时间
     */
    public static void reportQueueUpdate(int ranking, long waitTime) {
        // ranking and waitTime are metrics; wait_time is reported as given, not derived from any
        // stored time.
        long current = System.currentTimeMillis();
        MonitorEvent.create("xplay_queue_update")
                .putMetric("event_time", current - startTime)
                .putCategories(commonParams)
                .putExtras(extraParams)
                .putMetric("ranking", ranking)
                .putMetric("wait_time", waitTime)
                .send();
    }

    /**
     * 云游socket排队过期
     */
    public static void reportQueueExpire() {
        long current = System.currentTimeMillis();
        MonitorEvent.create("xplay_queue_expire")
                .putMetric("event_time", current - startTime)
                .putCategories(commonParams)
                .putExtras(extraParams)
                .send();
    }

    /**
     * 云游socket排队成功
     */
    public static void reportQueueComplete(long expireTime) {
        // expireTime is sent as given, as a metric.
        long current = System.currentTimeMillis();
        MonitorEvent.create("xplay_queue_complete")
                .putMetric("event_time", current - startTime)
                .putMetric("expire_time", expireTime)
                .putCategories(commonParams)
                .putExtras(extraParams)
                .send();
    }

    /**
     * 云游socket退出排队
     */
    public static void reportQueueQuit() {
        long current = System.currentTimeMillis();
        MonitorEvent.create("xplay_queue_quit")
                .putMetric("event_time", current - startTime)
                .putCategories(commonParams)
                .putExtras(extraParams)
                .send();
    }

    /**
     * 拉流
     *
     * @param timeStamp 事件发生时间，绝对时间戳
     */
    public static void reportXplayPlay(long timeStamp) {
        // Start point for the cost in reportPlayResult.
        playTime = timeStamp;
        MonitorEvent.create("xplay_play")
                .putMetric("event_time", timeStamp - startTime)
                .putCategories(commonParams)
                .putExtras(extraParams)
                .send();
    }

    /**
     * 停流
     *
     * @param timeStamp 事件发生时间，绝对时间戳
     */
    public static void reportXplayPause(long timeStamp) {
        MonitorEvent.create("xplay_pause")
                .putCategories(commonParams)
                .putMetric("event_time", timeStamp - startTime)
                .putExtras(extraParams)
                .send();
    }

    /**
     * 恢复流
     *
     * @param timeStamp 事件发生时间，绝对时间戳
     */
    public static void reportXplayResume(long timeStamp) {
        MonitorEvent.create("xplay_resume")
                .putCategories(commonParams)
                .putMetric("event_time", timeStamp - startTime)
                .putExtras(extraParams)
                .send();
    }

    /**
     * 停止播放
     *
     * @param timeStamp 事件发生时间，绝对时间戳
     */
    public static void reportXplayStop(long timeStamp) {
        MonitorEvent.create("xplay_stop")
                .putCategories(commonParams)
                .putMetric("event_time", timeStamp - startTime)
                .putExtras(extraParams)
                .send();
    }

    /**
     * 软解分辨率切换
     *
     * @param timeStamp 事件发生时间点，绝对时间戳
     * @param fromSize  切换前尺寸
     * @param toSize    切换后尺寸
     */
    public static void reportSwResolution(boolean defaultResolution, long timeStamp, String fromSize, String toSize) {
        // Start point for the cost in reportSwResolutionResult.
        resolutionSwitchTime = timeStamp;
        // reason is 1 when defaultResolution is true and 0 otherwise.
        MonitorEvent.create("xplay_sw_resolution")
                .putCategory("reason", defaultResolution ? 1 : 0)
                .putCategories(commonParams)
                .putMetric("event_time", timeStamp - startTime)
                .putExtra("from", fromSize)
                .putExtra("to", toSize)
                .putExtras(extraParams)
                .send();
    }

    /**
     * 软解播放状态
     *
     * @param timeStamp timeStamp
     * @param result    switch result
     * @param msg       reason for result
     */
    public static void reportSwResolutionResult(long timeStamp, int result, final String msg) {
        // cost counts from reportSwResolution: a switch at 5000 and a result at 5120 give cost
        // 120.
        MonitorEvent.create("xplay_sw_resolution_result")
                .putMetric("cost", timeStamp - resolutionSwitchTime)
                .putCategory("result", result)
                .putCategories(commonParams)
                .putMetric("event_time", timeStamp - startTime)
                .putExtras(extraParams)
                .putExtra("message", msg)
                .send();
    }
}
