/*
 * Records analytics events as maps and posts them through a shared HttpCountly client. The public
 * static fields hold session identifiers that recordEvent copies into each event, skipping empty
 * ones. Until init succeeds, events on the isCacheEvent whitelist are kept in an in-memory queue.
 * init then creates the client, replays that queue on a background thread and starts
 * CountlyResendFailEventsManager. unInit and closeCache discard cached events, and getAndroidID
 * supplies a device identifier that is kept in preferences across runs.
 */
package com.privilin.hmcp.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.privilin.hmcp.Constants;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

public class CountlyUtil {
    private final static String TAG = "CountlyUtil";
    public static String mAccessToken = null;
    public static String mUID;
    public static String mAccessKey = null;
    public static String mDeviceID;
    public static String mCloudID;
    public static String mTransid;
    /**
     * Appended to mTransid as ".N" in clientTransId, but only when greater than zero.
     */
    public static int mSEQ;
    public static String mNetworkType;
    public static String mNetStatus;
    public static String mChannelId;
    public static String mExtraId;
    public static String mResolutionID;

    public static String mServerTimestamp;//服务端返回的timestamp
    //以下值不上传给服务端
    public static long mExpiryInterval; //用户过期时间戳
    public static long mQuantumTimestamp;//量子端返回的timestamp
    public static String mRand;//随机数
    public static String mLastCloudID;//上一次的cid

    public static String pkgName;
    public static String appChannel;

    public static boolean isCheckErrorCode = false; //是否上报 checkErrorCode
    /**
     * Created by init. CountlyResendFailEventsManager also posts through it and sends nothing
     * while it is null.
     */
    public static HttpCountly httpCountly;
    /**
     * Gates only the pre-init queue; after init, recordEvent posts whatever this flag says.
     */
    private static boolean allowCache = true;
    /**
     * Set by init after the client exists and cleared by unInit. recordEvent posts directly when
     * true and caches otherwise.
     */
    public static boolean mStart = false;
    /**
     * Holds events recorded before init, which sendCacheEvent replays. It is separate from the
     * resend manager's queue of failed events.
     */
    private static ConcurrentLinkedQueue<Map> eventQueue = new ConcurrentLinkedQueue<>();

    private static void clearCache() {
        eventQueue.clear();
    }

    /**
     * Events cached so far are lost, and later ones are not cached until openCache is called.
     */
    public static void closeCache() {
        allowCache = false;
        clearCache();
    }

    public static String getAndroidID(Context context) {
        // An ID saved by an earlier call is returned first, so once stored the value stays the
        // same across runs.
        String id = DataUtils.getSharedInstance(context).getPreferences("countly_device_id", "");
        if (!TextUtils.isEmpty(id)) {
            LogUtils.d(TAG, "getAndroidID in sp");
            return id;
        }
        id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        // The platform ID is replaced by a random one when it is null, equals one particular fixed
        // value, or has fewer than 15 characters.
        if (id == null || id.equals("9774d56d682e549c") || id.length() < 15) {
            SecureRandom random = new SecureRandom();
            // A random 64-bit number in hex. Leading zeros are dropped, so the result can be
            // shorter than 16 characters; a value of 255 would give "ff".
            id = new BigInteger(64, random).toString(16);
        }

        LogUtils.d(TAG, "getAndroidID new id");

        // Both a platform ID and a generated one are stored, so later calls take the early return.
        DataUtils.getSharedInstance(context).putPreferences("countly_device_id", id);
        return id;
    }


    private static Map<String, String> getExtension() {
        // Built fresh for each event and nested under the extension key by recordEvent.
        Map<String, String> map = new HashMap<String, String>();
        String sdkVersion = "feature-privilin-player-shrink-374beadf";
        // The literal is non-empty, so sdkVersion is always present. pkgName and appChannel appear
        // only once setAppInfo has given them non-empty values.
        if (!TextUtils.isEmpty(sdkVersion)) {
            map.put("sdkVersion", sdkVersion);
        }
        if (!TextUtils.isEmpty(pkgName)) {
            map.put("pkgName", pkgName);
        }
        if (!TextUtils.isEmpty(appChannel)) {
            map.put("appChannel", appChannel);
        }
        return map;
    }

    public static void init(Context context, String key, String pkg) {
        LogUtils.i(TAG, "==init===" + key);
        try {
            // A call while already started, or with any null argument, does nothing. The client is
            // assigned before mStart becomes true and before the replay thread starts, since that
            // thread posts through httpCountly.
            if (!mStart && context != null && key != null && pkg != null) {
                httpCountly = new HttpCountly(context, key, pkg);
                mStart = true;
                sendCacheEvent();
                //开启错误打点重发机制
                CountlyResendFailEventsManager.getInstance().startResend();
            }
        } catch (Exception e) {
            // If the HttpCountly constructor throws, mStart stays false, so events keep being
            // cached and a later init can try again.
            LogUtils.e(TAG, e.toString());
        }
    }

    public static void unInit() {
        LogUtils.i(TAG, "==unInit===");
        // Cached events are discarded and recordEvent goes back to caching mode. The existing
        // httpCountly reference is kept.
        if (mStart) {
            clearCache();
            mStart = false;
        }
    }

    /**
     * Whitelist of event IDs that may be cached before init or queued for resending. Each test
     * calls equals on the constant side, so eventID is never dereferenced.
     */
    public static boolean isCacheEvent(String eventID) {
        if (CountlyConst.EVENT_10012_CHECK_PLAY_PRIVILEGES.equals(eventID)) {//鉴权结果
            return true;
        }
        if (CountlyConst.EVENT_10039_GET_CPID.equals(eventID)) {//通过原点获取cpid
            return true;
        }
        if (CountlyConst.EVENT_12011_CLIENT_ALLOW_SEND_STUN.equals(eventID)) {//CSD允许发送STUN
            return true;
        }
        if (CountlyConst.EVENT_12012_STUN_START.equals(eventID)) {//开始发送Stun数据包
            return true;
        }
        if (CountlyConst.EVENT_12013_STUN_FIRST_PACKET_COST_TIME.equals(eventID)) {//第一个Stun返回耗时
            return true;
        }
        if (CountlyConst.EVENT_12014_ALLOW_REQUEST_STREAM.equals(eventID)) {//CSD允许请求音视频
            return true;
        }
        if (CountlyConst.EVENT_12015_FIRST_VIDEO_RECEIVED.equals(eventID)) {//第一帧视频返回
            return true;
        }
        if (CountlyConst.EVENT_12016_FIRST_AUDIO_RECEIVED.equals(eventID)) {//第一帧音频返回
            return true;
        }
        if (CountlyConst.EVENT_12017_PEER_READY.equals(eventID)) {//收到PEER就绪消息
            return true;
        }
        if (CountlyConst.EVENT_12018_CREATE_ANSWER.equals(eventID)) {//开始创建Answer
            return true;
        }
        if (CountlyConst.EVENT_12019_CREATE_ANSWER_SUCCESS.equals(eventID)) {//创建SDP成功
            return true;
        }
        if (CountlyConst.EVENT_12020_SET_LOCAL_SDP_TO_PEER.equals(eventID)) {
            return true;
        }
        if (CountlyConst.EVENT_12021_RECEIVE_REMOTE_SDP.equals(eventID)) {//receive remote SDP
            return true;
        }
        if (CountlyConst.EVENT_12025_SEND_ANSWER_TO_SERVER.equals(eventID)) {//发送ANSWER到服务器
            return true;
        }
        // These four IDs are matched as literal strings rather than through CountlyConst.
        if ("12026".equals(eventID)) {
            return true;
        }
        if ("12027".equals(eventID)) {
            return true;
        }
        if ("12028".equals(eventID)) {
            return true;
        }
        if ("12029".equals(eventID)) {
            return true;
        }

        if (CountlyConst.EVENT_12030_RECEIVE_CHECKPOINT_MESSAGE.equals(eventID)) {//收到CHECKPOINT消息
            return true;
        }
        if (CountlyConst.EVENT_12031_ALLOW_SEND_TEST_PACKETS.equals(eventID)) {//CSD允许发送测试包
            return true;
        }
        if (CountlyConst.EVENT_12032_START_SEND_TEST_PACKETS.equals(eventID)) {//开始发送测试包
            return true;
        }
        if (CountlyConst.EVENT_12033_RECEIVE_TEST_PACKET_REPLY.equals(eventID)) {//收到Test_Packet_Reply
            return true;
        }
        if (CountlyConst.EVENT_12034_ALLOW_SEND_PEER_INFO_MSG.equals(eventID)) {//CSD允许发送传输数据包
            return true;
        }
        if (CountlyConst.EVENT_12035_START_SEND_PEER_INFO_MSG.equals(eventID)) {//开始发送传输数据包
            return true;
        }
        if (CountlyConst.EVENT_12036_RECEIVE_PEER_INFO_MSG.equals(eventID)) {//收到PEER_INFO_MSG回复
            return true;
        }

        if (CountlyConst.EVENT_12039_GET_TOKEN.equals(eventID)) {//WEBPLAY
            return true;
        }
        if (CountlyConst.EVENT_12040_SEND_GET_TOKEN.equals(eventID)) {//WEBPLAY
            return true;
        }
        if (CountlyConst.EVENT_12041_TALKING_DATA_LIFECYCLE.equals(eventID)) {

            return true;
        }
        if (CountlyConst.EVENT_12060_HTTP_REQUEST_ALLOCATION.equals(eventID)) {//HTTP请求申请分配返回
            return true;
        }
        if (CountlyConst.EVENT_12061_OTHER_ALLOCATION.equals(eventID)) {

            return true;
        }
        if (CountlyConst.EVENT_12062_HTTP_ARCHIVE_DATA.equals(eventID)) {//HTTP请求存档返回
            return true;
        }
        if (CountlyConst.EVENT_12065_SET_STATE_SUCCESS.equals(eventID)) {//收到SET_STATE消息
            return true;
        }
        if (CountlyConst.EVENT_12064_SEND_SET_STATE.equals(eventID)) {//发送SET_STATE消息
            return true;
        }
        if (CountlyConst.EVENT_12046_P2P_CREATE_ANSWER.equals(eventID)) {//p2p连接耗时：启动stun到创建answer成功的时间
            return true;
        }
        if (CountlyConst.EVENT_12063_REQUEST_ALLOCATION_V2.equals(eventID)) {//HTTP请求新申请返回
            return true;
        }
        if (CountlyConst.EVENT_12078_CALL_ADD_ICE_CANDIDATE.equals(eventID)) {// 调用 addIceCandidate 的任何偶然失败
            return true;
        }
        if (CountlyConst.EVENT_12084_PLAYER_CALL_GETDID.equals(eventID)) {// 调用 得到DID的偶然失败
            return true;
        }
        if (CountlyConst.EVENT_12080_CREATE_OFFER.equals(eventID)) {// 创建 SDP offer 失败
            return true;
        }
        if (CountlyConst.EVENT_12081_SESSION_DESCRIPTION.equals(eventID)) {// 创建 SessionDescription offer 失败
            return true;
        }
        if (CountlyConst.EVENT_12082_REMOTE_DESCRIPTION.equals(eventID)) {// 服务器计算连接外网信息时的失败
            return true;
        }
        if (CountlyConst.EVENT_12072_SERVER_TRANSMISSION_PEER_INFO.equals(eventID)) {// 服务端转发PEER_INFO_MSG的消息
            return true;
        }
        if (CountlyConst.EVENT_12073_CLIENT_TRANSMISSION_PEER_INFO.equals(eventID)) {// 客户端转发PEER_INFO_MSG的消息
            return true;
        }
        if (CountlyConst.EVENT_12088_SEND_MEDIA_PLANE.equals(eventID)) {// 客户端通知服务器，发送媒体面，在收到远端SDP时就可以发送
            return true;
        }
        if (CountlyConst.EVENT_12089_REQUEST_HW_ENCODER.equals(eventID)) {// CreateOffer回调成功中，根据获取的hevcCapability请求打开硬编的消息
            return true;
        }
        if (CountlyConst.EVENT_12090_REPLY_HW_ENCODER.equals(eventID)) {// 收到服务端返回硬编解码的支持情况
            return true;
        }
        if (CountlyConst.EVENT_12050_P2P_DISCONNECTED.equals(eventID)) {//P2P被中断
            return true;
        }
        if (CountlyConst.EVENT_12083_DEVICE_CREATED.equals(eventID)) {//得DID成功
            return true;
        }
        if (CountlyConst.EVENT_12074_DATA_CHANNEL_ERROR.equals(eventID)) {//发送的指令收不到回复
            return true;
        }
        if (CountlyConst.EVENT_12075_RECEIVE_ERROR_MESSAGE.equals(eventID)) {//发送的指令收到错误回复
            return true;
        }
        if (CountlyConst.EVENT_12120_SURFACE_FIRST_CREATE.equals(eventID)) {//surfaceView 第一次创建
            return true;
        }
        if (CountlyConst.EVENT_12121_SURFACE_CAN_PLAY.equals(eventID)) {//surface可以播放
            return true;
        }
        if (CountlyConst.EVENT_12122_SURFACE_CREATE_FAILED.equals(eventID)) {//surface创建失败
            return true;
        }
        if (CountlyConst.EVENT_12093_SYSTEM_ABNORMAL_TERMINATION.equals(eventID)) {//系统异常崩溃打点
            return true;
        }
        if (CountlyConst.EVENT_12094_STUN_NOT_RECEIVED.equals(eventID)) {//stun没有收到
            return true;
        }
        if (CountlyConst.EVENT_12095_STUN_TIMEOUT.equals(eventID)) {//stun超时
            return true;
        }
        if (CountlyConst.EVENT_12044_PLAYER_CALL_VERIFY_PASSWORD.equals(eventID)) {
            return true;
        }
        if (CountlyConst.EVENT_12085_PLAYER_CALL_VERIFY_PASSWORD.equals(eventID)) {
            return true;
        }
        if (CountlyConst.EVENT_12024_GET_REMOTE_TO_PEER.equals(eventID)) {//收到服务器外网信息
            return true;
        }
        if (CountlyConst.EVENT_10021_IDENTIFY_SYSTEM.equals(eventID)) {//辨识系统
            return true;
        }
        if (CountlyConst.EVENT_10022_ASK_FOR_SERVER.equals(eventID)) {//询问服务器
            return true;
        }
        if (CountlyConst.EVENT_12049_TRY_TO_FILL_UP.equals(eventID)) {// 尝试补齐
            return true;
        }
        if (CountlyConst.EVENT_12086_PLAYER_CALL_PLAY_DID.equals(eventID)) {// 调用 play
            return true;
        }
        if (CountlyConst.EVENT_12087_PLAYER_PRE_PLAY.equals(eventID)) {// 调用 预准备为play 做准备
            return true;
        }
        if (CountlyConst.EVENT_12045_P2P_FAILED.equals(eventID)) {// 与PC端ICE失败有关的打点
            return true;
        }
        if (CountlyConst.EVENT_12091_SEND_4K_TEST_STATE.equals(eventID)) {// 发送改变4K轮询状态消息
            return true;
        }
        if (CountlyConst.EVENT_12076_AUDIO_FEEZE.equals(eventID)) {// 声音卡顿
            return true;
        }
        if (CountlyConst.EVENT_12077_VIDEO_FEEZE.equals(eventID)) {// 画面卡顿
            return true;
        }
        if (CountlyConst.EVENT_12053_ALLOC_PRECHECK_ERROR.equals(eventID)) {// 预检查
            return true;
        }
        if (CountlyConst.EVENT_12054_ALLOC_QUEUE_ERROR.equals(eventID)) {// 配额结果
            return true;
        }
        if (CountlyConst.EVENT_12055_ALLOC_SELECT_ERROR.equals(eventID)) {// 选流结果
            return true;
        }
        if (CountlyConst.EVENT_12200_BUSINESS_ERROR.equals(eventID)) {// 业务错误
            return true;
        }

        if (CountlyConst.EVENT_13002_ICE_FINDING.equals(eventID)) {
            return true;
        }
        if (CountlyConst.EVENT_13005_ICE_SUCCESS.equals(eventID)) {
            return true;
        }
        if (CountlyConst.EVENT_13006_ICE_FAILED.equals(eventID)) {
            return true;
        }

        if (CountlyConst.EVENT_13003_STUN_PROBIING.equals(eventID)) {
            return true;
        }
        if (CountlyConst.EVENT_13007_STUN_RESULT.equals(eventID)) {
            return true;
        }
        if (CountlyConst.EVENT_13008_STUN_FAIL.equals(eventID)) {
            return true;
        }
        if (CountlyConst.EVENT_13004_STUN_SWITCH_CARD.equals(eventID)) {
            return true;
        }

        if (CountlyConst.EVENT_13009_SHAPE_BEGIN.equals(eventID)) {
            return true;
        }
        if (CountlyConst.EVENT_13010_SHAPE_SUCCESS.equals(eventID)) {
            return true;
        }
        if (CountlyConst.EVENT_13011_SHAPE_FAIL.equals(eventID)) {
            return true;
        }

        if (CountlyConst.EVENT_13012_ICE_RESULT.equals(eventID)) {
            return true;
        }
        if (CountlyConst.EVENT_13013_ICE_SELECT.equals(eventID)) {
            return true;
        }
        if (CountlyConst.EVENT_13014_ICE_SRC_ADDRESS.equals(eventID)) {
            return true;
        }
        if (CountlyConst.EVENT_13015_ICE_DST_ADDRESS.equals(eventID)) {
            return true;
        }
        if (CountlyConst.EVENT_13016_ICE_CASE_RESULT.equals(eventID)) {
            return true;
        }
        if (CountlyConst.EVENT_14014_TURN_REGISTER_SUCCESS.equals(eventID)) {
            return true;
        }
        if (CountlyConst.EVENT_14016_TURN_ICECANDIDATE.equals(eventID)) {
            return true;
        }
        if (CountlyConst.EVENT_14015_TURN_REGISTER_FAIL.equals(eventID)) {
            return true;
        }
        if (CountlyConst.EVENT_15014_STUN_USE_ADDR.equals(eventID)) {
            return true;
        }
        if (CountlyConst.EVENT_15016_STUN_ICECANDIDATE.equals(eventID)) {
            return true;
        }
        if (CountlyConst.EVENT_15015_STUN_USER_ADDR_FAIL.equals(eventID)) {
            return true;
        }
        if (CountlyConst.EVENT_15000_UDP_PROBING.equals(eventID)) {
            return true;

        }

        // Any ID not listed above, including null, is neither cached nor accepted for resending.
        return false;
    }

    /**
     * Caching resumes, but events discarded by closeCache are not restored.
     */
    public static void openCache() {
        allowCache = true;
    }

    public static void recordCheckErrorCodeEvent(String eventID, String data) {
        // Recorded only after the isCheckErrorCode flag has been set; otherwise the call does
        // nothing.
        if (isCheckErrorCode) {
            recordEvent(eventID, data);
            LogUtils.d("recordCheckErrorCodeEvent", "errorCode :" + eventID + " checkInfo : " + data);
        }
    }

    public static void recordErrorEvent(String data) {
        try {
            // The text is URL-encoded as UTF-8, so "a b&c" becomes "a+b%26c". On any exception a
            // fixed marker string is recorded instead.
            String eventData = URLEncoder.encode(data, "utf-8");
            recordEvent(CountlyConst.EVENT_12200_BUSINESS_ERROR, eventData);
        } catch (Exception e) {
            recordEvent(CountlyConst.EVENT_12200_BUSINESS_ERROR, "URLEncoder.encode.error");
        }
    }

    public static void recordEvent(String eventID, String data) {
        // A timeStamp of 0 tells the full overload to use the current time.
        recordEvent(eventID, data, 0);
    }

    public static void recordEvent(String eventID, int data) {
        // The int is sent as its decimal string, so 42 becomes "42".
        recordEvent(eventID, "" + data, 0);
    }

    public static void recordEvent(String eventID) {
        // With null data, no eventData key is added.
        recordEvent(eventID, null);
    }

    public static void recordEvent(String eventID, String data, long timeStamp) {
        LogUtils.i(TAG, "===recordEvent==" + eventID);
        LogUtils.d(TAG, "===recordEvent==data===" + eventID + " data: " + data);
        // Any non-zero timeStamp, negatives included, is used as given. 0 means
        // System.currentTimeMillis().
        String time = timeStamp != 0 ? timeStamp + "" : String.valueOf(System.currentTimeMillis());

        // A raw Map, because the values are strings except extension, which is itself a map.
        Map map = new HashMap<>();

        // Each field is added only when non-empty, so unset session values produce no key rather
        // than an empty string.
        if (!TextUtils.isEmpty(eventID)) {
            map.put("eventID", eventID);
        }
        if (!TextUtils.isEmpty(time)) {
            map.put("timeStamp", time);
        }
        if (!TextUtils.isEmpty(mDeviceID)) {
            map.put("deviceID", mDeviceID);
        }
        if (!TextUtils.isEmpty(mCloudID)) {
            map.put("cloudID", mCloudID);
        }
        if (!TextUtils.isEmpty(mAccessKey)) {
            map.put("accessKeyId", mAccessKey);
        }
        if (!TextUtils.isEmpty(mNetworkType)) {
            map.put("networkType", mNetworkType);
        }
        if (!TextUtils.isEmpty(mNetStatus)) {
            map.put("netStatus", mNetStatus);
        }
        if (!TextUtils.isEmpty(mChannelId)) {
            map.put("channel", mChannelId);
        }
        if (!TextUtils.isEmpty(data)) {
            map.put("eventData", data);
        }
        if (!TextUtils.isEmpty(mExtraId)) {
            map.put("extraId", mExtraId);
        }

        if (!TextUtils.isEmpty(Constants.ANDROID_TYPE + "")) {
            map.put("key", Constants.ANDROID_TYPE + "");
        }

        if (!TextUtils.isEmpty(mUID)) {
            map.put("uid", mUID);
        }

        if (!TextUtils.isEmpty(mServerTimestamp)) {
            map.put("serverTimestamp", mServerTimestamp);
        }
        if (!TextUtils.isEmpty(mTransid)) {
            // Joins the transaction ID and sequence: mTransid "t1" with mSEQ 3 gives "t1.3", and
            // with mSEQ 0 just "t1".
            map.put("clientTransId", mTransid + (mSEQ > 0 ? "." + mSEQ : ""));
        }


        Map<String, String> extension = getExtension();
        // sdkVersion is always set, so extension is always non-empty and this key is always added.
        if (extension != null && extension.size() > 0) {
            map.put("extension", extension);
        }


        // After init the event is posted at once as a single-item batch. An exception from posting
        // is logged, and the event is not cached.
        if (mStart) {
            try {
                LogUtils.i(TAG, "===recordEvent==" + eventID + "==clientTransId==" + map.get("clientTransId") + "==serverTimestamp==" + mServerTimestamp + "==timeStamp==" + time + "==did==" + mDeviceID
                        + "==cid==" + mCloudID + "==accessKey==" + mAccessKey + "==networkType==" + mNetworkType + "==netStatus==" + mNetStatus + "==channel id===" +
                        "=extension==" + extension + mChannelId + "==extra id==" + mExtraId + "==uid==" + mUID
                        + "==eventData==" + data);

                httpCountly.postEventData("HMCPAndroidEvent", map, 1);
            } catch (Exception e) {
                LogUtils.e(TAG, e.toString());
            }
        } else {
            // Before init the event is kept only if caching is allowed and its ID is whitelisted;
            // otherwise it is dropped.
            if (allowCache && CountlyUtil.isCacheEvent(eventID)) {
                eventQueue.add(map);
            }
        }
    }

    private static void sendCacheEvent() {
        // The replay runs on its own thread so init returns without waiting. Events are polled one
        // at a time with a 50 ms pause, so 20 cached events spend about one second in pauses.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (!eventQueue.isEmpty()) {
                    Map ev = eventQueue.poll();
                    httpCountly.postEventData("HMCPAndroidEvent", ev, 1);
                    LogUtils.e(TAG, ev.toString());
                    try {
                        // An interrupt only cuts the current pause short; the loop keeps draining.
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                    }
                }
            }
        }).start();
    }

    public static void setAppInfo(String name, String channel) {
        // getExtension reads these on every recordEvent, so new values apply only to events
        // recorded afterwards.
        pkgName = name;
        appChannel = channel;
    }


}
