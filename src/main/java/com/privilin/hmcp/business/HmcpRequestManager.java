/*
 * Base of the request managers. It holds the session and play state that the abstract request
 * methods read, sends results to the init, player and SaaS listeners, and records when each step
 * starts and how it ends. Callers set the session with setSession and the game with setPlayArgs
 * before a cloud service request. Subclasses get their Volley queue lazily from getVolleyManager
 * and drop it with quitVolleyManager. Init runs as a chain of notifyInitListener calls with a null
 * code: the first one with no package fetches the global config, and the next reports success. The
 * timestamp mark is static, so all managers share it.
 */
package com.privilin.hmcp.business;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.beans.CommonMeta;
import com.privilin.hmcp.beans.UserInfo;
import com.privilin.hmcp.beans.UserInfo2;
import com.privilin.hmcp.beans.quantum.ConfigResponse;
import com.privilin.hmcp.enums.ErrorType;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.listeners.HmcpPlayerListener;
import com.privilin.hmcp.listeners.OnGameIsAliveListener;
import com.privilin.hmcp.listeners.OnGetResolutionsCallBackListener;
import com.privilin.hmcp.listeners.OnInitCallBackListener;
import com.privilin.hmcp.listeners.OnSaveGameCallBackListener;
import com.privilin.hmcp.listeners.OnSpeedTestCallBackListener;
import com.privilin.hmcp.listeners.OnUpdataGameUIDListener;
import com.privilin.hmcp.utils.ConfigUtil;
import com.privilin.hmcp.utils.CountlyUtil;
import com.privilin.hmcp.utils.FileDownloadUtil;
import com.privilin.hmcp.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * What every HMCP request set shares: the session (app, channel, keys, tokens, cloud id), the
 * play arguments of the game being started, the listeners the results go to and the Volley
 * manager the requests go through. HmcpRequest fills in the calls of the quantum API.
 */
public abstract class HmcpRequestManager {
    private static final String TAG = "HmcpRequestManager";
    /**
     * Static, so every manager shares one mark. It starts when the class loads, and only
     * formatTimestampMark moves it.
     */
    private static long timestampMark = System.currentTimeMillis();

    /**
     * Always the application context, set by both constructors, so holding it does not keep an
     * activity alive.
     */
    protected Context mContext;
    protected OnHmcpSaasRequestListener mSaasListener;
    /**
     * Set by the first constructor or by setInitListener; while it is null, notifyInitListener
     * reports nothing.
     */
    protected OnInitCallBackListener mInitListener;
    /**
     * Set only by the second constructor; with the first constructor it stays null and
     * connect2Access does nothing.
     */
    protected IWebSocket mWebSocketManager;
    /**
     * Set later with setPlayerListener; every notify method checks it for null before calling it.
     */
    protected HmcpPlayerListener mPlayerListener;
    /**
     * Created on the first getVolleyManager call and cleared by quitVolleyManager; reach it only
     * through getVolleyManager so it is never used while null.
     */
    private VolleyManager mVolleyManager;

    /** The game whose config init fetches; empty for the global config. */
    protected String packageName = "";
    /**
     * setSession fills this field, mAccessKeyId and mDeviceId together.
     */
    protected String mChannelId;
    protected String mAccessKeyId;
    protected String mQuantumToken;
    protected long mExpiryInterval;
    protected long mQuantumTimestamp;
    protected String mRand;
    protected String mCToken;
    protected String mDeviceId;
    protected String mCloudId;
    protected String mSignature;
    /**
     * Set through setUserInfo, which also copies uId into CountlyUtil.mUID.
     */
    protected UserInfo mUserInfo;

    protected String mAppName;
    protected String mAppChannel;
    /**
     * Defaults to landscape; setPlayArgs falls back to it when the bundle has no orientation.
     */
    protected ScreenOrientation mOrientation = ScreenOrientation.LANDSCAPE;
    protected int mPlayTime;
    protected boolean mArchive;
    protected String mExtraId;
    protected String mPayStr;
    protected String mProtoData;
    protected String mConfigInfo;
    protected int mNoInputLimitTime;
    /**
     * Kept across games: setPlayArgs replaces it only when the bundle has internetSpeed, and
     * setBitRate sets it directly.
     */
    protected int mBitRate;
    protected String mResolutionID;
    /**
     * These three start empty rather than null.
     */
    protected String clientISP = "";
    protected String clientProvince = "";
    protected String clientCity = "";

    protected StringBuilder builder;
    protected boolean mIsAhead;
    protected int mRequestTime;
    /**
     * Set by getCloudService(int, int, String) just before it starts the V2 request, so it holds
     * the type of the latest such call.
     */
    protected int currentOPType;
    /**
     * The link connect2Access opens; when it is null or empty, nothing is opened.
     */
    protected String mAccessURL;
    /**
     * Set by isAllowConnect2Access(boolean); it is false by default, so connect2Access does
     * nothing until it is allowed.
     */
    protected boolean isAllowConnect2Access;
    /**
     * Exposed to callers through isGetCloudServiceRequestV2Requesting().
     */
    protected boolean isGetCloudServiceRequestV2Requesting;
    protected boolean isStopPlay;
    protected FileDownloadUtil mFileDownloadUtil;
    /** The game's settings from its config (key to value). */
    protected final HashMap<String, String> mMetaInfos = new HashMap<>();
    /** When each step of the session started and how it ended, by step. */
    protected final JSONObject mNetData = new JSONObject();
    /**
     * Turns true at the first successful init step and is never reset, so one manager fetches the
     * global config at most once.
     */
    private boolean configured;

    /**
     * Used for init. context must not be null; only its application context is kept, and
     * mWebSocketManager stays null.
     */
    protected HmcpRequestManager(Context context, OnHmcpSaasRequestListener hmcpSaasListener, OnInitCallBackListener initListener) {
        mContext = context.getApplicationContext();
        mSaasListener = hmcpSaasListener;
        mInitListener = initListener;
    }

    /**
     * Used for play. It takes the access link instead of an init listener, which stays null until
     * setInitListener is called.
     */
    protected HmcpRequestManager(Context context, OnHmcpSaasRequestListener hmcpSaasListener, IWebSocket webSocket) {
        mContext = context.getApplicationContext();
        mSaasListener = hmcpSaasListener;
        mWebSocketManager = webSocket;
    }

    /**
     * Subclasses implement the requests below; they read the session and play fields set in this
     * class.
     */
    public abstract void getDeviceId();

    public abstract void setAccessKeyId(String accessKeyId);

    public abstract void getCloudServiceRequestV2();

    public abstract void getReCloudServiceRequestV2();

    public abstract void getCloudServiceRequestV2(String extraId);

    public abstract void getCloudService(int type, int resolution);

    public abstract void getResolutionInfos(String packageName, String appChannel, OnGetResolutionsCallBackListener callBackListener);

    public abstract void getResolutionInfos(String packageName, String appChannel, String accessKeyId, String accessToken, long expiryInterval, long moment, String sign, OnGetResolutionsCallBackListener callBackListener);

    public abstract void switchResolution(String resolutionId, int bitRate);

    public abstract void stopCloudService();

    public abstract void getConfigure(String packageName);

    public abstract void getSpecialInfo(int testTime, String clientISP, String clientProvince, String clientCity, OnSpeedTestCallBackListener listener);

    public abstract void getSpecialInfo(int testTime, String clientISP, String clientProvince, String clientCity, String routingIp, OnSpeedTestCallBackListener listener);

    public abstract void getSpecialInfo(int testTime, String clientISP, String clientProvince, String clientCity, String url, String bid, String cToken, long expiryInterval, long timestamp, String rand, OnSpeedTestCallBackListener listener);

    public abstract void gameArchived(String pkgName, UserInfo userInfo, OnSaveGameCallBackListener queryArchiveListener);

    public abstract void gameArchived(String packageName, String appChannel, String accessKeyId, String accessToken, long expiryInterval, long timestamp, String sign, UserInfo userInfo, OnSaveGameCallBackListener queryArchiveListener);

    public abstract void checkPlayingGameRequest(UserInfo userToken, OnGameIsAliveListener resultCallBackListener);

    public abstract void checkPlayingGameRequest(UserInfo userToken, String accessKeyId, String accessToken, long expiryInterval, long timestamp, String sign, OnGameIsAliveListener resultCallBackListener);

    public abstract void getGameArchiveStatus(String pkgName, UserInfo userInfo, OnSaveGameCallBackListener queryArchiveListener);

    public abstract void getGameArchiveStatus(String packageName, String appChannel, String accessKeyId, String accessToken, long expiryInterval, long timestamp, String sign, UserInfo userInfo, OnSaveGameCallBackListener queryArchiveListener);

    public abstract void updateGameUID(Bundle appMessageData, OnUpdataGameUIDListener updataGameUIDListener);

    public abstract void setReleaseCid(String pkgName, long cid, String userId, String appChannel, UserInfo2 userToken, String accessToken, long expiryInterval, long timestamp, String sign, OnSaveGameCallBackListener releaseCallBack);

    /** Any other kind of cloud service request applies for an instance. */
    public void getCloudService(int type, int bitrate, String extraId) {
        // Stored before the request starts so currentOPType holds this call's type while the
        // request runs.
        currentOPType = type;
        getCloudServiceRequestV2(extraId);
    }

    public void setUserInfo(UserInfo value) {
        // value must not be null, because its uId is read right after for CountlyUtil.mUID.
        mUserInfo = value;
        CountlyUtil.mUID = value.uId;
    }

    /** The session: its channel and access key, and the device id fetched for it. */
    public void setSession(String channelId, String accessKeyId, String deviceId) {
        mChannelId = channelId;
        mAccessKeyId = accessKeyId;
        mDeviceId = deviceId;
    }

    /** The play arguments of the game about to start, as HmcpVideoView.play gets them. */
    public void setPlayArgs(Bundle args) {
        // getSerializable gives null when the key is missing, and the cast lets that null through;
        // the next line then falls back to landscape.
        ScreenOrientation orientation = (ScreenOrientation) args.getSerializable("orientation");
        mOrientation = orientation != null ? orientation : ScreenOrientation.LANDSCAPE;
        // A missing playTime gives 0, a missing archived gives false and missing strings give
        // null. A bundle without those keys therefore clears the previous game's values rather
        // than keeping them.
        mPlayTime = args.getInt("playTime");
        mAppName = args.getString("appName");
        mAppChannel = args.getString("appChannel");
        mCToken = args.getString("cToken");
        mArchive = args.getBoolean("archived");
        mExtraId = args.getString("extraId");
        mPayStr = args.getString("payStr");
        mProtoData = args.getString("protoData");
        // Unlike the other keys, a missing internetSpeed keeps the current mBitRate, so a value
        // set by setBitRate survives a bundle without that key.
        mBitRate = args.getInt("internetSpeed", mBitRate);
        // CountlyUtil keeps its own copy of the extra id and app info; calling this again updates
        // both.
        CountlyUtil.mExtraId = mExtraId;
        CountlyUtil.setAppInfo(mAppName, mAppChannel);
    }

    public void setConfigInfo(String configInfo) {
        mConfigInfo = configInfo;
    }

    public void setBitRate(int bitRate) {
        mBitRate = bitRate;
    }

    public void setPlayerListener(HmcpPlayerListener listener) {
        mPlayerListener = listener;
    }

    public void setInitListener(OnInitCallBackListener listener) {
        mInitListener = listener;
    }

    public String getExtraId() {
        return mExtraId;
    }

    public HashMap<String, String> getMetaInfos() {
        // Returns the live map, not a copy, so a caller's changes show up in this manager.
        return mMetaInfos;
    }

    public boolean isGetCloudServiceRequestV2Requesting() {
        return isGetCloudServiceRequestV2Requesting;
    }

    /**
     * A setter despite its name; it takes effect on the next connect2Access call.
     */
    public void isAllowConnect2Access(boolean allow) {
        isAllowConnect2Access = allow;
    }

    protected VolleyManager getVolleyManager(Context context) {
        // The quantum URL and context are read only when the queue is created. A URL changed later
        // is used only after quitVolleyManager makes the next call build a new queue.
        if (mVolleyManager == null) {
            mVolleyManager = new VolleyManager(context, HmcpManager.getInstance().getQuantumUrl());
        }
        return mVolleyManager;
    }

    /** Stops the queue; the next request makes a new one. */
    protected void quitVolleyManager() {
        if (mVolleyManager != null) {
            // The old queue is stopped before the reference is cleared; clearing it lets
            // getVolleyManager build a fresh queue.
            mVolleyManager.quit();
            mVolleyManager = null;
        }
    }

    /** Opens the access link of the instance when it is allowed and there is a link to open. */
    protected void connect2Access(int opType) {
        if (isAllowConnect2Access && mWebSocketManager != null && !TextUtils.isEmpty(mAccessURL)) {
            mWebSocketManager.connect2Access(mAccessURL, opType);
        }
    }

    protected FileDownloadUtil speedTest(String url, int testTime, FileDownloadUtil.OnSpeedTestCompletionListener listener) {
        // A new downloader is made on every call and returned so the caller can keep it, for
        // example in mFileDownloadUtil; the result arrives through listener.
        FileDownloadUtil util = new FileDownloadUtil();
        util.start(url, testTime, listener);
        return util;
    }

    /** Keeps what the config says: the resolutions, the lowest usable speed and the game's settings. */
    protected void handleConfigureMetaInfo(ConfigResponse response, boolean global) {
        // Only a non-empty list replaces the resolutions, and it is stored in slot 0; a config
        // with none keeps the ones already set.
        if (response.resolutionInfo != null && !response.resolutionInfo.isEmpty()) {
            HmcpManager.getInstance().setResolutionDatas(0, response.resolutionInfo);
        }
        // A value that is not a number is logged and the previous ConfigUtil.minimumSpeed is kept;
        // trim lets " 800 " parse as 800.
        if (!TextUtils.isEmpty(response.minimumBitRate)) {
            try {
                ConfigUtil.minimumSpeed = Integer.parseInt(response.minimumBitRate.trim());
            } catch (NumberFormatException e) {
                LogUtils.e(TAG, "minimum_bitrate is not a number: " + response.minimumBitRate);
            }
        }
        // Entries are merged into mMetaInfos. A key repeated in a later config overwrites its
        // earlier value, and keys not repeated stay, so the global and game configs add up.
        if (response.setDataInfo != null) {
            for (CommonMeta meta : response.setDataInfo) {
                mMetaInfos.put(meta.k, meta.v);
            }
        }
        // global affects only this log line.
        LogUtils.d(TAG, "config handled, global: " + global + ", meta: " + mMetaInfos);
    }

    /**
     * A null code is a step done: after the device id (no game named) the global config is
     * fetched, and once a config is in, init has succeeded. Any code is init's failure, as
     * {"errorCode", "message"}.
     */
    protected void notifyInitListener(String code, String msg, String packageName) {
        // Example: the device id step ends with a null code and no package. configured is false,
        // so it is set to true and getConfigure("") runs. The next null-code call finds configured
        // true and calls success.
        if (code == null) {
            if (!configured && TextUtils.isEmpty(packageName)) {
                configured = true;
                getConfigure(packageName);
                return;
            }
            // configured is set here too, so after a game's config succeeds a later call without a
            // package does not fetch the global config again.
            configured = true;
            if (mInitListener != null) {
                mInitListener.success();
            }
            return;
        }
        // A failure leaves configured as it was, so if no step has succeeded yet, a later success
        // still fetches the global config.
        if (mInitListener != null) {
            JSONObject error = new JSONObject();
            try {
                error.put("errorCode", code);
                error.put("message", msg);
            } catch (JSONException e) {
                // A JSONException only loses the field that failed; fail is still called with
                // whatever was already put.
                LogUtils.e(TAG, e.toString());
            }
            mInitListener.fail(error.toString());
        }
    }

    protected void notifyPlayerListener(ErrorType type, String msg) {
        if (mPlayerListener != null) {
            mPlayerListener.onError(type, msg);
        }
    }

    /** A step failed in a way the user may retry: the player listener gets the code and message. */
    protected void notifyRetryPromptListener(String code, String msg) {
        // The event is recorded even when no player listener is set, as the text "code:msg".
        CountlyUtil.recordEvent("12200", code + ":" + msg);
        if (mPlayerListener != null) {
            mPlayerListener.onPlayerError(code, msg);
        }
    }

    protected void notifyGetConfigureErrorListener(String packageName) {
        // Only records the failure; no listener is told.
        CountlyUtil.recordErrorEvent("getConfigure failed for " + packageName);
    }

    protected void notifySaasListenerResponse(int code, String data) {
        if (mSaasListener != null) {
            mSaasListener.onSaasResponse(code, data);
        }
    }

    /** The error text with its code, e.g. "网络异常(100108001)". */
    protected String concatErrorCode(String msg, String code) {
        return msg + "(" + code + ")";
    }

    public void setStartNetData(String step, String url, long startTime) {
        // Replaces any earlier entry for the same step, so a retried step starts over. Pass the
        // same startTime to setResultNetData to get the right cost.
        try {
            JSONObject data = new JSONObject();
            data.put("url", url);
            data.put("startTime", startTime);
            mNetData.put(step, data);
        } catch (JSONException e) {
            LogUtils.e(TAG, e.toString());
        }
    }

    public void setResultNetData(String step, String result, String msg, long startTime) {
        try {
            // optJSONObject gives null when the step is missing or not an object. An entry holding
            // only startTime is then made, so the result is still kept.
            JSONObject data = mNetData.optJSONObject(step);
            if (data == null) {
                data = new JSONObject();
                data.put("startTime", startTime);
                mNetData.put(step, data);
            }
            data.put("result", result);
            data.put("msg", msg);
            // cost is now minus startTime; for example, a start at 1000 and a result at 1350 give
            // 350.
            data.put("cost", System.currentTimeMillis() - startTime);
        } catch (JSONException e) {
            LogUtils.e(TAG, e.toString());
        }
    }

    /** Milliseconds since the last mark. */
    public static String diffTimestampMark() {
        return String.valueOf(System.currentTimeMillis() - timestampMark);
    }

    public static String diffTimestampMark(String extra) {
        // For example, 42 ms since the mark with extra "ok" gives "42; ok".
        return diffTimestampMark() + "; " + extra;
    }

    /** Sets the mark to now and answers it with the cloud id and step, e.g. "123;1;1700000000000". */
    public static String formatTimestampMark(String cloudId, int step) {
        // The mark moves before it is formatted, so later diffTimestampMark calls measure from
        // this step.
        timestampMark = System.currentTimeMillis();
        return cloudId + ";" + step + ";" + timestampMark;
    }
}
