/*
 * Builds, signs and sends the cloud-play network calls: device id, instance apply, resolution
 * change, stop, configuration, speed test, archive and play checks, channel update, cid release,
 * stream-token refresh and queue confirmation. Each call follows the same steps. It sets the auth
 * URL on the request manager, picks the token into mCToken, serializes a request bean to JSON and
 * Base64-encodes it into requestJsonEncoded. It then wraps that in a body builder, hashes the same
 * fields into a signature, posts, and routes the four callback outcomes to listeners and
 * CountlyUtil events. requestJsonEncoded and mCToken are shared fields, so one request must finish
 * building before another starts.
 */
package com.privilin.hmcp.business;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.privilin.hmcp.HmcpManager;
import com.privilin.hmcp.R;
import com.privilin.hmcp.beans.BaseResult;
import com.privilin.hmcp.beans.ConfigureResult;
import com.privilin.hmcp.beans.Message;
import com.privilin.hmcp.beans.MessagePayload;
import com.privilin.hmcp.beans.ResolutionInfo;
import com.privilin.hmcp.beans.UserInfo;
import com.privilin.hmcp.beans.UserInfo2;
import com.privilin.hmcp.beans.quantum.ApplyRequestData;
import com.privilin.hmcp.beans.quantum.ApplyResponse;
import com.privilin.hmcp.beans.quantum.ArchiveResponse;
import com.privilin.hmcp.beans.quantum.ChannelInfoList;
import com.privilin.hmcp.beans.quantum.CommonInfoRequest;
import com.privilin.hmcp.beans.quantum.ConfigResponse;
import com.privilin.hmcp.beans.quantum.DidResponse;
import com.privilin.hmcp.beans.quantum.GetConfigRequest;
import com.privilin.hmcp.beans.quantum.GetDidRequest;
import com.privilin.hmcp.beans.quantum.RefreshStokenResponse;
import com.privilin.hmcp.beans.quantum.RequestReleaseCid;
import com.privilin.hmcp.beans.quantum.RtmpAddressInfo;
import com.privilin.hmcp.beans.quantum.SpeedMeasureRequest;
import com.privilin.hmcp.beans.quantum.SpeedMeasureResponse;
import com.privilin.hmcp.beans.quantum.TryplayResponse;
import com.privilin.hmcp.beans.quantum.UpdatechannelRequest;
import com.privilin.hmcp.beans.quantum.UpdatechannelResponse;
import com.privilin.hmcp.beans.quantum.UserInfoQuantum;
import com.privilin.hmcp.enums.ErrorType;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.listeners.OnGameIsAliveListener;
import com.privilin.hmcp.listeners.OnGetResolutionsCallBackListener;
import com.privilin.hmcp.listeners.OnInitCallBackListener;
import com.privilin.hmcp.listeners.OnSaveGameCallBackListener;
import com.privilin.hmcp.listeners.OnSpeedTestCallBackListener;
import com.privilin.hmcp.listeners.OnUpdataGameUIDListener;
import com.privilin.hmcp.utils.Bean2JsonUtil;
import com.privilin.hmcp.utils.Bean2JsonUtilQuantum;
import com.privilin.hmcp.utils.CountlyUtil;
import com.privilin.hmcp.utils.CryptoUtils;
import com.privilin.hmcp.utils.DataUtils;
import com.privilin.hmcp.utils.FileDownloadUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.utils.SpeedGather;
import com.privilin.hmcp.utils.TimeUtil;
import com.privilin.hmcp.widgets.HmcpVideoView;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most state read and written here (mCloudId, mCToken, mDeviceId, mAppName, mAppChannel, and the
 * token's timestamp, expiry and rand) is inherited from HmcpRequestManager. What each request
 * signs therefore depends on what earlier calls and the parent left in those fields.
 */
public class HmcpRequest extends HmcpRequestManager {
    public String TAG = "HmcpRequest";

    /**
     * Rebuilt by setUserInfo from the last UserInfo given. getCloudServiceRequestV2, gameArchived,
     * queryResidentCid and updateGameUID put it into their bodies, so setUserInfo must run before
     * them. getCloudServiceRequestV2 also reads its userId to build the cid cache key.
     */
    private UserInfoQuantum mUserInfoQuantum;
    /**
     * This is the shared body that gets signed. It is written by each request and read by
     * buildPrivilinRequestJSONObj, buildPrivilinStopRequestJSONObj, getSign and getOtherSign, so those
     * builders must run after the encoding step of the same call.
     */
    private String requestJsonEncoded = "";
    /**
     * Fixed values that go into request bodies and every signature string. clientType is used in
     * the standard body, getSign and getDidSign, and in several auth URLs. env is in every body
     * and signature, in the queryArchive URL and in the release request's envType.
     */
    private String clientType = "Android";
    private String env = "Formal";

    /**
     * stopCloudService sets this when an apply call is still in flight. After storing the new cid,
     * the apply success handler checks it, clears it and calls stopCloudService again, so the
     * freshly granted instance is stopped instead of connected.
     */
    protected boolean mStopFlag = false; // 停止游戏的标记
    /**
     * Resolution list from the last successful apply response. It is also passed to
     * HmcpManager.setResolutionDatas, and switchResolution looks ids up through
     * HmcpManager.getResolutionDatas rather than this field.
     */
    private List<ResolutionInfo> resolutionList;


    /**
     * Both constructors hand their arguments to the parent first and then copy the cached token
     * data, so the token fields are filled before any request method can run.
     */
    public HmcpRequest(Context context,
                       OnHmcpSaasRequestListener hmcpSaasListener,
                       OnInitCallBackListener initListener) {
        super(context, hmcpSaasListener, initListener);
        setTokenData();
    }

    /**
     * Same as the listener-based constructor, except the parent receives a web socket in place of
     * the init listener; token data is loaded the same way.
     */
    public HmcpRequest(Context context,
                       OnHmcpSaasRequestListener hmcpSaasListener,
                       IWebSocket webSocket) {
        super(context, hmcpSaasListener, webSocket);
        setTokenData();
    }


    /**
     * Copies token, expiry, timestamp and rand from CountlyUtil only when its access token is
     * non-empty. With an empty token, all four inherited fields keep whatever the parent set, so
     * the four values always come from one source together.
     */
    private void setTokenData() {
        if (!TextUtils.isEmpty(CountlyUtil.mAccessToken)) {
            mQuantumToken = CountlyUtil.mAccessToken;
            mExpiryInterval = CountlyUtil.mExpiryInterval;
            mQuantumTimestamp = CountlyUtil.mQuantumTimestamp;
            mRand = CountlyUtil.mRand;
        }
    }


    /**
     * Every request method copies this into mCToken before signing. getSign, getDidSign and the
     * short getOtherSign read mCToken, so the signature uses this value unless a method overwrites
     * mCToken afterwards.
     */
    private String getAppToken() {
        return mQuantumToken;
    }

    /**
     * Falls back to CountlyUtil.mAccessKey when setAccessKeyId has left mAccessKeyId empty. For
     * example, with mAccessKeyId empty and the cached key "K", the auth URL, the bid field and the
     * signature all get "K". It is called several times per request, and each call logs.
     */
    private String getAccessKeyId() {
        LogUtils.d(TAG, "hmcprequest getAccessKeyId: " + (TextUtils.isEmpty(mAccessKeyId) ? CountlyUtil.mAccessKey : mAccessKeyId));
        return TextUtils.isEmpty(mAccessKeyId) ? CountlyUtil.mAccessKey : mAccessKeyId;
    }


    /**
     * Registers the device: it posts screen and device info and, on success, stores the returned
     * did in mDeviceId and preferences before reporting init success. Both guards report code
     * 100000001 to the init listener and send nothing. The key guard reads mAccessKeyId directly,
     * so the CountlyUtil fallback in getAccessKeyId cannot rescue an empty key here.
     */
    @Override
    public void getDeviceId() {
        if (mChannelId == null || mChannelId.isEmpty()) {
            notifyInitListener("100000001", mContext.getResources().getString(R.string.Error_000001), null);
            return;
        }
        if (mAccessKeyId == null || mAccessKeyId.isEmpty()) {
            notifyInitListener("100000001", mContext.getResources().getString(R.string.Error_000001), null);
            return;
        }

        // Counts device-id attempts; the apply success handler resets mRequestTime to 0.
        mRequestTime++;
        CountlyUtil.openCache();

        // The auth URL and mCToken are set before the body is built, because getDidSign below
        // reads mCToken.
        getVolleyManager(mContext).setAuthUrlQuantum("getDeviceInfo", clientType);
        mCToken = getAppToken();
        GetDidRequest getDidRequest = new GetDidRequest();

        getDidRequest.screenInfo = HmcpManager.getInstance().getScreenInfo(mContext);
        getDidRequest.androidDeviceInfo = HmcpManager.getInstance().getAndroidDeviceInfo(mContext, mDeviceId);
        String getDeviceIdString = Bean2JsonUtilQuantum.getDidRequest2Json(getDidRequest);
        LogUtils.d(TAG, "getDeviceId: " + getDeviceIdString);

        // Cleared first so that a failed encoding leaves an empty payload rather than the previous
        // request's body. NO_WRAP keeps the Base64 on one line, so the same string goes into the
        // body and the signature. UTF-8 is a charset every Java platform must support, so the
        // catch does not run in practice.
        requestJsonEncoded = "";
        try {
            requestJsonEncoded = android.util.Base64.encodeToString(getDeviceIdString.getBytes("UTF-8"), android.util.Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        LogUtils.d(TAG, "getDeviceId: " + requestJsonEncoded);

        // Must follow the encoding step, because the builder copies requestJsonEncoded at this
        // moment. getDidSign then hashes env, bid, clientType, encoded and token only; unlike
        // getSign, it leaves out pkgName and channel.
        JSONObject requestObj = buildPrivilinRequestJSONObj();
        JSONObject didSign = new JSONObject();
        try {
            didSign.put("request", requestObj);
            didSign.put("sign", getDidSign());
            // transId is the literal "test: " followed by mQuantumTimestamp, so a timestamp of 42
            // gives "test: 42".
            didSign.put("transId", "test: " + mQuantumTimestamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.d(TAG, "getDeviceId: " + didSign.toString());

        // Start time for the latency reported on success and for the startTime field in timeout
        // details.
        final long time = System.currentTimeMillis();
        CountlyUtil.recordEvent("12084");
        getVolleyManager(mContext)
                .postQuantumRequest(didSign, new VolleyManager.ResultCallback<DidResponse>() {
                    // Success path: a did of 0 or less is treated as a failure, and the init
                    // listener gets 100104005 with nothing stored. Otherwise the did replaces
                    // mDeviceId, is saved under key_preference_did, and init success is signalled
                    // with null code and message plus the inherited packageName.
                    @Override
                    public void onSuccess(DidResponse response) {
                        LogUtils.d(TAG, "getDeviceId onSuccess: " + response.toString());
                        long did = response.did;
                        if (did <= 0) {
                            notifyInitListener("100104005",
                                    mContext.getResources().getString(R.string.privilin_hmcp_did_error), null);
                            return;
                        }
                        mDeviceId = String.valueOf(did);
                        // Called again now that mDeviceId holds the server's did; its return value
                        // is discarded.
                        HmcpManager.getInstance().getAndroidDeviceInfo(mContext, mDeviceId);
                        // The response carries the event endpoint and app key, so CountlyUtil is
                        // initialised only after a did exists and is then tagged with it.
                        CountlyUtil.init(mContext, response.countlyUrl, response.countlyAppKey);
                        CountlyUtil.mDeviceID = mDeviceId;
                        long timerDiff = System.currentTimeMillis() - time;
                        CountlyUtil.recordEvent("12078", timerDiff + "");

                        // 将did存起来
                        DataUtils.getSharedInstance(mContext).putPreferences("key_preference_did", mDeviceId);
                        notifyInitListener(null, null, packageName);
                    }

                    // Maps transport codes to init codes: -1000 gives 100104004 with the
                    // parse-error text, and -1002 gives 100104001. -1003 gives 100104002 with
                    // start and error times. Any other code also gives 100104002, with the code
                    // appended to the message: error "x" with code 500 gives volleyMessage "x500".
                    // The retry prompt and the init listener receive the same JSON detail.
                    @Override
                    public void onError(int code, String error) {
                        LogUtils.d(TAG, "getDeviceId onError: " + error + " code:" + code);
                        setResultNetData("104", "fail", code + ":" + error, time);
                        notifyPlayerListener(ErrorType.OTHER, error);
                        try {
                            JSONObject errorDetail = new JSONObject();
                            if (code == -1000) {
                                errorDetail.put("message", mContext.getResources().getString(R.string.privilin_hmcp_parse_error));
                                errorDetail.put("volleyMessage", error);
                                notifyRetryPromptListener("100104004", errorDetail.toString());
                                notifyInitListener("100104004", errorDetail.toString(), null);
                            } else if (code == -1002) {
                                errorDetail.put("message", mContext.getResources().getString(R.string.privilin_hmcp_net_error));
                                errorDetail.put("volleyMessage", error);
                                notifyRetryPromptListener("100104001", errorDetail.toString());
                                notifyInitListener("100104001", errorDetail.toString(), null);
                            } else if (code == -1003) {
                                errorDetail.put("message", mContext.getResources().getString(R.string.privilin_hmcp_net_timeout));
                                errorDetail.put("volleyMessage", error);
                                errorDetail.put("startTime", time);
                                errorDetail.put("errorTime", System.currentTimeMillis());
                                notifyRetryPromptListener("100104002", errorDetail.toString());
                                notifyInitListener("100104002", errorDetail.toString(), null);
                            } else {
                                errorDetail.put("message", mContext.getResources().getString(R.string.privilin_hmcp_net_timeout));
                                errorDetail.put("volleyMessage", error + code);
                                notifyRetryPromptListener("100104002", errorDetail.toString());
                                notifyInitListener("100104002", errorDetail.toString(), null);
                            }
                        } catch (JSONException e) {
                            LogUtils.e(TAG, e.toString());
                        }
                    }

                    // A server rejection stores "-1" as the did, both in memory and under
                    // key_preference_did, so later reads see -1 rather than an earlier did. The
                    // server's code and message go to the player, init and retry listeners.
                    @Override
                    public void onSaasError(BaseResult response) {
                        mDeviceId = "-1";
                        DataUtils.getSharedInstance(mContext).putPreferences("key_preference_did", mDeviceId);
                        LogUtils.d(TAG, "getDeviceId onError: " + response.toString());
                        setResultNetData("104", "fail", response.code + ":" + response.msg, time);
                        notifyPlayerListener(ErrorType.OTHER, response.msg);
                        notifyInitListener(response.code + "", response.msg, null);
                        notifyRetryPromptListener(response.code + "", response.msg);

                    }

                    // An empty reply stores the did as "-1", just like a server rejection, and
                    // reports the fixed code 100104003 with the no-data text.
                    @Override
                    public void onEmptyResponse() {
                        mDeviceId = "-1";
                        DataUtils.getSharedInstance(mContext).putPreferences("key_preference_did", mDeviceId);
                        LogUtils.d(TAG, "getDeviceId onError: 100104003" + mContext.getResources().getString(R.string.privilin_hmcp_network_no_data));
                        notifyPlayerListener(ErrorType.OTHER, "");
                        notifyInitListener("100104003", mContext.getResources().getString(R.string.privilin_hmcp_network_no_data), null);
                        notifyRetryPromptListener("100104003", mContext.getResources().getString(R.string.privilin_hmcp_network_no_data));
                    }
                });
    }

    /**
     * A stored key takes precedence over the CountlyUtil fallback in getAccessKeyId; setting an
     * empty value turns the fallback back on.
     */
    @Override
    public void setAccessKeyId(String accessKeyId) {
        this.mAccessKeyId = accessKeyId;
    }

    @Override
    public void getCloudServiceRequestV2() {
        getCloudServiceRequestV2("");
    }

    /**
     * Drops the current access connection before applying again, so the old link is closed before
     * connect2Access can open a new one on success.
     */
    @Override
    public void getReCloudServiceRequestV2() {
        LogUtils.e(TAG, "getReCloudServiceRequestV2");

        if (mWebSocketManager != null) {
            mWebSocketManager.disconnect2Access();
        }

        getCloudServiceRequestV2();
    }

    /**
     * Applies for a cloud instance. It fills the shared ApplyRequestData with the stored play
     * settings and signs it with getSign. On success it stores the cid and device id, publishes
     * resolutions and stream info, then connects to the access URL.
     * isGetCloudServiceRequestV2Requesting stays true from just before the post until a callback
     * clears it; stopCloudService reads it. Without a request manager, an error event is recorded
     * and nothing is sent.
     */
    @Override
    public void getCloudServiceRequestV2(String extraId) {
        if (getVolleyManager(mContext) == null) {
            LogUtils.e(TAG, "getCloudServiceRequestV2-----getVolleyManager(mContext)==null");
            CountlyUtil.recordErrorEvent("getCloudServiceRequestV2() getVolleyManager(mContext) == null; isStopPlay = " + isStopPlay
                    + "; " + Log.getStackTraceString(new Throwable()));
            return;
        }
        LogUtils.d(TAG, "getCloudServiceRequestV3 start:" + System.currentTimeMillis());
        getVolleyManager(mContext).setAuthUrlQuantum("apply", getAccessKeyId(), mAppName, clientType);
        mCToken = getAppToken();
        // The cid cache key joins userId, app name, access key and channel without separators, so
        // "u1", "game", "k" and "c" give "u1gamekc". The same string is saved as HMCP_CID on
        // success, and updateGameUID rebuilds it with a new userId.
        builder = new StringBuilder();
        builder.append(mUserInfoQuantum.userId).append(mAppName).append(getAccessKeyId()).append(mAppChannel);
        mCloudId = DataUtils.getSharedInstance(mContext).getCidPreferences(builder.toString(), "");

        // The ApplyRequestData object comes from HmcpManager. Most fields below are reassigned on
        // every call, but cid is set only when the request is not ahead, so an ahead request keeps
        // whatever cid an earlier call left on that object.
        ApplyRequestData applyRequestData = HmcpManager.getInstance().getmApplyRequest();
        //入队标志
        applyRequestData.ahead = mIsAhead;
        // When not ahead, the cid is chosen in this order: a non-empty CountlyUtil.mLastCloudID,
        // used once and then cleared; otherwise the cached mCloudId read above; or 0 when that is
        // empty. For example, mLastCloudID "55" sends cid 55, and the next apply falls back to the
        // cache.
        if (!applyRequestData.ahead) {
            if (!TextUtils.isEmpty(CountlyUtil.mLastCloudID)) {
                applyRequestData.cid = Long.parseLong(CountlyUtil.mLastCloudID);
                //一次性使用
                CountlyUtil.mLastCloudID = "";
            } else {
                applyRequestData.cid = TextUtils.isEmpty(mCloudId) ? 0 : Long.parseLong(mCloudId);
                LogUtils.d(TAG, "isRequestWithCid --- , cid: " + applyRequestData.cid);
            }
        }
        // The ahead flag covers one request only. It is cleared right after being copied, so the
        // next apply is not ahead unless mIsAhead is set again.
        mIsAhead = false;

        applyRequestData.archive = mArchive;
        applyRequestData.clientISP = clientISP;
        applyRequestData.clientProvince = clientProvince;
        applyRequestData.clientCity = clientCity;
        applyRequestData.configInfo = mConfigInfo;
        applyRequestData.configRequest = new GetConfigRequest();
        applyRequestData.configRequest.allConfig = true;
        applyRequestData.extraId = mExtraId;
        applyRequestData.noInputTimeout = mNoInputLimitTime;
        // Orientation is encoded as 0 for LANDSCAPE and 1 for any other value.
        applyRequestData.orientation = mOrientation == ScreenOrientation.LANDSCAPE ? 0 : 1;
        applyRequestData.payStr = mPayStr;
        applyRequestData.playingTime = mPlayTime;
        applyRequestData.protoData = mProtoData;
        applyRequestData.requestBitRate = mBitRate;
        applyRequestData.requestResolutionId = mResolutionID;
        applyRequestData.screenInfo = HmcpManager.getInstance().getScreenInfo(mContext);
        applyRequestData.streamingTypes = null;
        applyRequestData.androidDeviceInfo = HmcpManager.getInstance().getAndroidDeviceInfo(mContext, mDeviceId);
        applyRequestData.userInfo = mUserInfoQuantum;

        String applyRequestDataJson = Bean2JsonUtilQuantum.applyRequest2Json(applyRequestData);
        LogUtils.d(TAG, "getCloudServiceRequestV3 applyRequestJson: " + applyRequestDataJson);
        try {
            requestJsonEncoded = android.util.Base64.encodeToString(applyRequestDataJson.getBytes("UTF-8"), android.util.Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        LogUtils.d(TAG, "getCloudServiceRequestV3 applyRequestJsonEncoded: " + requestJsonEncoded);
        // The standard builder and getSign both read requestJsonEncoded and mCToken as they stand
        // now, so neither may change between these lines and the post.
        JSONObject requestObj = buildPrivilinRequestJSONObj();
        JSONObject applySign = new JSONObject();
        try {
            applySign.put("request", requestObj);
            applySign.put("sign", getSign());
            applySign.put("transId", "test: " + mQuantumTimestamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.d(TAG, "getCloudServiceRequestV3 requestBodyString: " + applySign.toString());

        final long time = System.currentTimeMillis();
        // Set immediately before the post and cleared in each callback. cloudPlayInfo is reset at
        // the same time, so isGetCloudServiceSuccess only becomes true again after a later
        // success.
        isGetCloudServiceRequestV2Requesting = true;
        SendSceneState.applyCloudInstance(mContext, mPlayerListener);
        HmcpVideoView.cloudPlayInfo.reset();
        CountlyUtil.recordEvent("12120", HmcpRequestManager.diffTimestampMark());

        getVolleyManager(mContext).postQuantumRequest(applySign, new VolleyManager.ResultCallback<ApplyResponse>() {
            // Success handler. The in-flight flag is cleared first, so a stopCloudService
            // triggered below, or arriving later, takes the direct stop path instead of setting
            // mStopFlag.
            @Override
            public void onSuccess(ApplyResponse response) {
                LogUtils.d(TAG, "getCloudServiceRequestV3 onSuccess: " + response.toString());
                isGetCloudServiceRequestV2Requesting = false; //重置标志位
                setResultNetData("211", "success", "", time);
                long responseCid = response.cid;
                // A non-positive cid reports 100211005 through the retry prompt and returns before
                // any state or preference is written; mStopFlag is not consulted on this path.
                if (responseCid <= 0) {
                    notifyRetryPromptListener("100211005", mContext.getResources().getString(R.string.privilin_hmcp_cid_error));
                    CountlyUtil.recordErrorEvent("getCloudServiceRequestV2() getCloudServiceResult2.cid <= 0 "
                            + Log.getStackTraceString(new Throwable()));
                    return;
                }
                mCloudId = String.valueOf(responseCid);
                CountlyUtil.mCloudID = mCloudId;
                // If a stop was requested while this apply was pending, the new cid stays in
                // mCloudId so the nested stopCloudService can send it. The handler then returns
                // before caching the cid, connecting or notifying listeners.
                if (mStopFlag) {
                    mStopFlag = false;
                    stopCloudService(); // 调用stopCloudService
                    return;
                }
                // HMCP_CID holds the cache-key string built before the post and HMCP_CID_VALUE
                // holds the cid; they are written only when no stop was pending.
                DataUtils.getSharedInstance(mContext).putPreferences("HMCP_CID", builder.toString());
                DataUtils.getSharedInstance(mContext).putPreferences("HMCP_CID_VALUE", mCloudId);
                mDeviceId = String.valueOf(response.did);
                DataUtils.getSharedInstance(mContext).putPreferences("key_preference_did", mDeviceId);
                long timerDiff = System.currentTimeMillis() - time;
                CountlyUtil.recordEvent("12121", HmcpRequestManager.diffTimestampMark(timerDiff + "; apkType = ?; currentOPType = " + currentOPType));
                mRequestTime = 0; // 重新申请实例，则将申请实例的时间归零
                // Connecting is allowed before the config check; stopCloudService turns it off
                // again.
                isAllowConnect2Access = true; // 允许连接

                HmcpVideoView.cloudPlayInfo.isGetCloudServiceSuccess = true;
                LogUtils.d("cloudPlayInfo", "isGetCloudServiceSuccess true");
                ConfigureResult configureResult = response.configResponse;
                // Everything after this needs configResponse. When it is null, the cid and did are
                // stored but no resolutions, stream info, success callback or access connection
                // follow.
                if (configureResult != null) {
                    resolutionList = configureResult.resolutionInfo;
                    HmcpManager.getInstance().setResolutionDatas(Color.GREEN, resolutionList);
                    isAllowConnect2Access = true;
                    RtmpAddressInfo rtmpAddressInfo = response.rtmpAddressInfo;
                    // With rtmpAddressInfo present, the listener gets playPreparation with 2 and
                    // that info; otherwise waitStreamUrl is called.
                    if (rtmpAddressInfo != null) {
                        mSaasListener.playPreparation(2, rtmpAddressInfo);
                    } else {
                        mSaasListener.waitStreamUrl("getCloudServiceV2 Success apkType");
                    }

                    if (mSaasListener != null) {
                        if (response.configResponse != null && response.configResponse.resolutionInfo != null) {
                            // onGetCloudServiceSuccess fires once, for the first resolution whose
                            // defaultChoice is "1". If none is marked, that callback is skipped,
                            // but the access connection below still starts.
                            for (int i = 0; i < response.configResponse.resolutionInfo.size(); i++) {
                                ResolutionInfo resolutionInfo = response.configResponse.resolutionInfo.get(i);
                                if ("1".equals(resolutionInfo.defaultChoice)) {
                                    mSaasListener.onGetCloudServiceSuccess(mCloudId, false, resolutionInfo.id);
                                    break;
                                }
                            }
                        }
                    }
                    // linkUrl must be stored as mAccessURL before connect2Access runs with
                    // currentOPType.
                    mAccessURL = response.configResponse.linkUrl;
                    connect2Access(currentOPType);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtils.d(TAG, "getCloudServiceRequestV3 onError: " + errorMsg + " code:" + errorCode);
                isGetCloudServiceRequestV2Requesting = false; //重置标志位
                SendSceneState.applyCloudInstanceFail(mContext, mPlayerListener);
                mCloudId = "";
                CountlyUtil.recordEvent("12122", "errorCode = " + errorCode + " errorMessage = " + errorMsg);
                setResultNetData("211", "fail", errorCode + ":" + errorMsg, time);
                notifyPlayerListener(ErrorType.OTHER, errorMsg);
                if (errorCode == -1000) {
                    notifyRetryPromptListener("100211004", mContext.getResources().getString(R.string.privilin_hmcp_parse_error));
                } else if (errorCode == -1002) {
                    notifyRetryPromptListener("100211001", mContext.getString(R.string.privilin_hmcp_net_error));
                } else if (errorCode == -1003) {
                    notifyRetryPromptListener("100211001", mContext.getResources().getString(R.string.privilin_hmcp_net_timeout));
                } else if (errorCode == -1004) {
                    notifyRetryPromptListener("100211002", mContext.getResources().getString(R.string.privilin_hmcp_net_timeout));
                } else {
                    notifyRetryPromptListener("100211002", mContext.getString(R.string.privilin_hmcp_net_error));
                }

            }

            @Override
            public void onSaasError(BaseResult response) {
                LogUtils.d(TAG, "getCloudServiceRequestV3 onError: " + response.toString());
                isGetCloudServiceRequestV2Requesting = false; //重置标志位
                SendSceneState.applyCloudInstanceFail(mContext, mPlayerListener);
                mCloudId = "";
                CountlyUtil.recordEvent("12122", response.code + "");
                notifyPlayerListener(ErrorType.OTHER, response.msg);
                notifyRetryPromptListener(response.code + "", response.msg);
                // Server code 1002 also sends the player listener a Message of type 4, whose
                // payload is a MessagePayload with code 101, the current userId and a fixed
                // description.
                if (1002 == response.code) {
                    if (null != mPlayerListener) {
                        Message message = new Message();
                        message.type = 4;

                        MessagePayload messagePayload = new MessagePayload();
                        messagePayload.code = 101;
                        messagePayload.uid = mUserInfoQuantum.userId;
                        messagePayload.description = "User token invalid...";
                        message.payload = messagePayload.toString();

                        mPlayerListener.onMessage(message);
                    }
                }
            }

            // Same cleanup as the other failures, with retry code 100211003 and -1001 as the
            // recorded event value.
            @Override
            public void onEmptyResponse() {
                LogUtils.d(TAG, "getCloudServiceRequestV3 onError: " + mContext.getResources().getString(R.string.privilin_hmcp_network_no_data));
                isGetCloudServiceRequestV2Requesting = false; //重置标志位
                SendSceneState.applyCloudInstanceFail(mContext, mPlayerListener);
                mCloudId = "";
                CountlyUtil.recordEvent("12122", "-1001");
                notifyPlayerListener(ErrorType.OTHER, "Failed to get cloud service v2");
                notifyRetryPromptListener("100211003", mContext.getResources().getString(R.string.privilin_hmcp_network_no_data));
            }

        });

    }


    @Override
    public void getCloudService(int type, int resolution) {
        getCloudService(type, resolution, "");
    }


    /**
     * Routes by argument: type 1 confirms the queue entry; otherwise bitrate 1 refreshes the
     * stream token; otherwise the parent handles the call. Type is checked first, so (1, 1)
     * confirms the queue and never refreshes.
     */
    @Override
    public void getCloudService(int type, int bitrate, String extraId) {
        if (type == 1) {
            confirmEnqueue();//入队确认
        } else if (bitrate == 1) {//刷新STOKEN
            refreshStoken();
        } else {
            super.getCloudService(type, bitrate, extraId);
        }
    }

    /**
     * Fills the signing arguments from getAccessKeyId and CountlyUtil's cached token, expiry,
     * timestamp and rand; the rand value goes into the parameter named sign.
     */
    @Override
    public void getResolutionInfos(String packageName, String appChannel, OnGetResolutionsCallBackListener callBackListener) {
        getResolutionInfos(packageName, appChannel, getAccessKeyId(), CountlyUtil.mAccessToken, CountlyUtil.mExpiryInterval, CountlyUtil.mQuantumTimestamp, CountlyUtil.mRand, callBackListener);
    }

    /**
     * Fetches the resolution list only (allConfig false) and hands it to callBackListener; no init
     * or retry listener is involved. The body uses the passed key, token, expiry, timestamp and
     * rand. The auth URL uses getAccessKeyId and mAppName instead of the passed key and
     * packageName.
     */
    @Override
    public void getResolutionInfos(String packageName, String appChannel, String accessKeyId, String accessToken, long expiryInterval, long moment, String sign, OnGetResolutionsCallBackListener callBackListener) {
        getVolleyManager(mContext).setAuthUrlQuantum("getConfig", getAccessKeyId(), mAppName, clientType);
        // The second assignment wins, so the signature below hashes the passed accessToken, not
        // the app token.
        mCToken = getAppToken();
        mCToken = accessToken;
        GetConfigRequest getConfigRequest = new GetConfigRequest();
        getConfigRequest.allConfig = false;
        String getConfigRequestString = Bean2JsonUtilQuantum.getConfigRequest2Json(getConfigRequest);
        LogUtils.d(TAG, "getResolutionInfos: " + getConfigRequestString);

        requestJsonEncoded = "";
        try {
            requestJsonEncoded = android.util.Base64.encodeToString(getConfigRequestString.getBytes("UTF-8"), android.util.Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        LogUtils.d(TAG, "getResolutionInfos: " + (requestJsonEncoded));
        JSONObject requestObj = buildPrivilinRequestJSONObj(packageName, appChannel, accessKeyId, accessToken, expiryInterval, moment, sign);
        JSONObject getConfigSign = new JSONObject();
        try {
            getConfigSign.put("request", requestObj);
            getConfigSign.put("sign", getSign(packageName, appChannel, accessKeyId));
            // transId here uses the passed moment, while most other calls use mQuantumTimestamp.
            getConfigSign.put("transId", "test: " + moment);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.d(TAG, "getResolutionInfos: " + getConfigSign.toString());

        final long time = System.currentTimeMillis();
        // 获取游戏meta信息
        CountlyUtil.recordEvent("12084");
        getVolleyManager(mContext).postQuantumRequest(getConfigSign, new VolleyManager.ResultCallback<ConfigResponse>() {
            @Override
            public void onSuccess(ConfigResponse response) {
                LogUtils.d(TAG, "getResolutionInfos onSuccess: " + response.toString());
                setResultNetData("108", "success", "", time);
                callBackListener.success(response.resolutionInfo);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtils.d(TAG, "getResolutionInfos onError: " + errorMsg + " code:" + errorCode);
                setResultNetData("108", "fail", errorCode + ":" + errorMsg, time);
                callBackListener.fail(concatErrorCode(errorMsg, errorCode + ""));
            }

            // Server rejections pass response.errorCode, not response.code, to concatErrorCode,
            // and record no net data.
            @Override
            public void onSaasError(BaseResult response) {
                LogUtils.d(TAG, "getResolutionInfos onError: " + response.toString());
                callBackListener.fail(concatErrorCode(response.msg, response.errorCode));
            }

            @Override
            public void onEmptyResponse() {
                LogUtils.d(TAG, "getResolutionInfos onError: " + mContext.getResources().getString(R.string.privilin_hmcp_network_no_data));
                callBackListener.fail(concatErrorCode(mContext.getResources().getString(R.string.privilin_hmcp_network_no_data),
                        "100108003"));
            }
        });
    }

    /**
     * Asks the server to switch the running instance to a listed resolution. The requested id and
     * bitrate are stored first, so they change even when the id is missing from HmcpManager's list
     * and the method returns without a request. The loop has no break, so with duplicate ids the
     * last match is used.
     */
    @Override
    public void switchResolution(String resolutionId, int bitRate) {
        LogUtils.d(TAG, "switchResolution===resolutionID == >" + resolutionId + ": mBitRate = " + bitRate);
        mResolutionID = resolutionId;
        mBitRate = bitRate;
        List<ResolutionInfo> resolutionInfos = HmcpManager.getInstance().getResolutionDatas();
        ResolutionInfo requestResolutionInfo = null;
        for (int i = 0; i < resolutionInfos.size(); i++) {
            ResolutionInfo resolutionInfo = resolutionInfos.get(i);
            if (resolutionInfo.id.equals(resolutionId)) {
                requestResolutionInfo = resolutionInfo;
            }
        }
        if (requestResolutionInfo == null) { // 表示没有找到该分辨率
            return;
        }
        // The cid, id and resolution go into the auth URL. The body is the Base64 resolution bean
        // wrapped by the cid-keyed builder and signed by getOtherSign over env, cid, encoded and
        // mCToken.
        getVolleyManager(mContext).setAuthUrlQuantum("changeResolution", mCloudId + "", requestResolutionInfo.id, requestResolutionInfo.resolution);
        mCToken = getAppToken();
        requestJsonEncoded = "";
        String resolutionInfoString = Bean2JsonUtilQuantum.getResolutionInfo2Json(requestResolutionInfo);
        LogUtils.d(TAG, " changeResolution: " + resolutionInfoString);
        try {
            requestJsonEncoded = android.util.Base64.encodeToString(resolutionInfoString.getBytes("UTF-8"), android.util.Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        LogUtils.d(TAG, " changeResolution: " + requestJsonEncoded);
        JSONObject requestObj = buildPrivilinStopRequestJSONObj();
        JSONObject changeResolutionSign = new JSONObject();
        try {
            changeResolutionSign.put("request", requestObj);
            changeResolutionSign.put("sign", getOtherSign());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.d(TAG, " changeResolution: " + changeResolutionSign.toString());

        final long time = System.currentTimeMillis();
        CountlyUtil.recordEvent("13014", HmcpRequestManager.formatTimestampMark(mCloudId, 1));
        getVolleyManager(mContext).postQuantumRequest(changeResolutionSign, new VolleyManager.ResultCallback<String>() {
            // The response text is only logged; the listener is just told to wait for a stream
            // URL.
            @Override
            public void onSuccess(String response) {
                LogUtils.d(TAG, " changeResolution onSuccess: " + response);
                long timerDiff = System.currentTimeMillis() - time;
                CountlyUtil.recordEvent("13015", HmcpRequestManager.diffTimestampMark(timerDiff + " ; mSaasListener = " + mSaasListener));
                mSaasListener.waitStreamUrl("changeResolution Success opType");
            }

            // Every failure path disconnects the web socket and reports 201 through
            // notifySaasListenerResponse. onError also fires the instance-fail scene state. It
            // maps -1000 to 100201004, -1002 and -1003 to 100201001, and -1004 and any other code
            // to 100201002.
            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtils.d(TAG, " changeResolution onError code: " + errorCode + " msg: " + errorMsg);
                // 上报错误码，设置回调
                CountlyUtil.recordEvent("13016", mCloudId + " code:" + errorCode + " msg:" + errorMsg);
                SendSceneState.applyCloudInstanceFail(mContext, mPlayerListener);
                notifyPlayerListener(ErrorType.OTHER, errorMsg);
                if (errorCode == -1000) { // 数据解析异常
                    notifyRetryPromptListener("100201004", mContext.getResources().getString(R.string.privilin_hmcp_parse_error));
                } else if (errorCode == -1002) { // 网络错误
                    notifyRetryPromptListener("100201001", mContext.getString(R.string.privilin_hmcp_net_error));
                } else if (errorCode == -1003) { // 网络超时
                    notifyRetryPromptListener("100201001", mContext.getString(R.string.privilin_hmcp_net_error));
                } else if (errorCode == -1004) {
                    notifyRetryPromptListener("100201002", mContext.getString(R.string.privilin_hmcp_net_error));
                } else { // 默认是网络超时
                    notifyRetryPromptListener("100201002", mContext.getResources().getString(R.string.privilin_hmcp_net_timeout));
                }
                mWebSocketManager.disconnect();
                notifySaasListenerResponse(201, null);
            }

            @Override
            public void onSaasError(BaseResult response) {
                LogUtils.d(TAG, " changeResolution onError code: " + response.toString());
                // 上报错误码，设置回调
                CountlyUtil.recordEvent("13016", response.code + "");
                notifyPlayerListener(ErrorType.OTHER, response.msg);
                notifyRetryPromptListener(response.code + "", response.msg);
                LogUtils.e(TAG, "timeframe--getCloudService-->error");
                mWebSocketManager.disconnect();
                notifySaasListenerResponse(201, null);
            }

            @Override
            public void onEmptyResponse() {
                LogUtils.d(TAG, " changeResolution onError code: 100201003"
                        + mContext.getResources().getString(R.string.privilin_hmcp_network_no_data));
                CountlyUtil.recordEvent("13016", "-1001");
                LogUtils.e(TAG, "timeframe--getCloudService--result--> null");
                notifyPlayerListener(ErrorType.OTHER, "Failed to change resolution");
                notifySaasListenerResponse(201, null);
                notifyRetryPromptListener("100201003",
                        mContext.getResources().getString(R.string.privilin_hmcp_network_no_data));

                mWebSocketManager.disconnect();
            }
        });
    }

    /**
     * Stops the current instance. The request manager is marked stopped and access connection is
     * disallowed first, so even an early return blocks further connecting. If an apply is in
     * flight, mStopFlag hands the real stop to that apply's success handler. With no cid, the
     * method returns at this point.
     */
    @Override
    public void stopCloudService() {
        LogUtils.d(TAG, "stopCloudServiceV3 called mCloudId:" + mCloudId + " isGetCloudServiceRequestV2Requesting:" + isGetCloudServiceRequestV2Requesting);
        if (getVolleyManager(mContext) != null) {
            getVolleyManager(mContext).setIsStop(true);
        }
        isAllowConnect2Access(false);
        if (isGetCloudServiceRequestV2Requesting()) {
            mStopFlag = true;
        }
        if (TextUtils.isEmpty(mCloudId)) {
            return;
        }
        CountlyUtil.recordEvent("12091", "mCloudId:" + mCloudId + ", GetCloudServiceRequestV2Requesting" + isGetCloudServiceRequestV2Requesting());
        getVolleyManager(mContext).setAuthUrlQuantum("stop", mCloudId + "");
        // The in-flight flag is cleared here too, so later checks treat the apply as finished;
        // mStopFlag, if set above, stays set.
        isGetCloudServiceRequestV2Requesting = false; //重置标志位
        mCToken = getAppToken();
        // Stop carries no payload: the cid-keyed body and the getOtherSign string both use the
        // cleared requestJsonEncoded.
        requestJsonEncoded = "";

        JSONObject requestObj = buildPrivilinStopRequestJSONObj();
        JSONObject stopSign = new JSONObject();
        try {
            stopSign.put("request", requestObj);
            stopSign.put("sign", getOtherSign());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.d(TAG, "stopCloudServiceV3 requestBodyString: " + stopSign.toString());

        final long time = System.currentTimeMillis();
        // HmcpManager is told to quit before the post, so local teardown does not wait for the
        // server's reply.
        HmcpManager.getInstance().quitManager(mContext);
        getVolleyManager(mContext).postQuantumRequest(stopSign, new VolleyManager.ResultCallback<String>() {
            // Only success clears the cid, in memory, in CountlyUtil and in HMCP_CID_VALUE; the
            // failure paths keep mCloudId. Every outcome ends with quitVolleyManager.
            @Override
            public void onSuccess(String response) {
                isStopPlay = true;
                TimeUtil.FirstFrameArrival = 0;

                mCloudId = null;
                CountlyUtil.mCloudID = "";
                DataUtils.getSharedInstance(mContext).putPreferences("HMCP_CID_VALUE", "");
                LogUtils.d(TAG, "stopCloudServiceV3 onSuccess: " + response);
                setResultNetData("202", "success", "", time);
                long timerDiff = System.currentTimeMillis() - time;
                CountlyUtil.recordEvent("12076", timerDiff + "");
                LogUtils.d(TAG, "stopCloudService--respone-->Success");
                quitVolleyManager();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtils.d(TAG, "stopCloudServiceV3 onError code: " + errorCode + " msg: " + errorMsg);
                setResultNetData("202", "fail", errorCode + ":" + errorMsg, time);
                LogUtils.d(TAG, "stopCloudServiceV3--respone-->onError-->" + errorMsg);
                notifyPlayerListener(ErrorType.OTHER, errorMsg);
                CountlyUtil.recordEvent("12077", "" + errorCode);
                quitVolleyManager();
            }

            @Override
            public void onSaasError(BaseResult response) {
                LogUtils.d(TAG, "stopCloudServiceV3 onError-->onError-->" + response.toString());
                setResultNetData("202", "fail", response.code + ":" + response.msg, time);
                notifyPlayerListener(ErrorType.OTHER, response.msg);
                CountlyUtil.recordEvent("12077", "" + response.code);
                quitVolleyManager();
            }

            // An empty reply is recorded as success in the net data, but with the failure event.
            @Override
            public void onEmptyResponse() {
                LogUtils.d(TAG, "stopCloudServiceV3 onError--respone-->Success onEmptyResponse");
                setResultNetData("202", "success", "", time);
                CountlyUtil.recordEvent("12077", "-1001");
                quitVolleyManager();
            }
        });
    }

    /**
     * Fetches the full configuration (allConfig true). It passes the result to
     * handleConfigureMetaInfo with a flag that is true when packageName is empty, then signals
     * init success. Detailed init and retry reports on transport errors happen only when
     * packageName is empty. Every failure path ends with notifyGetConfigureErrorListener.
     */
    @Override
    public void getConfigure(String packageName) {
        getVolleyManager(mContext).setAuthUrlQuantum("getConfig", getAccessKeyId(), mAppName, clientType);
        mCToken = getAppToken();
        GetConfigRequest getConfigRequest = new GetConfigRequest();
        getConfigRequest.allConfig = true;
        String getConfigRequestString = Bean2JsonUtilQuantum.getConfigRequest2Json(getConfigRequest);
        LogUtils.d(TAG, "getConfig: " + getConfigRequestString);

        requestJsonEncoded = "";
        try {
            requestJsonEncoded = android.util.Base64.encodeToString(getConfigRequestString.getBytes("UTF-8"), android.util.Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        LogUtils.d(TAG, "getConfig: " + (requestJsonEncoded));
        JSONObject requestObj = buildPrivilinRequestJSONObj();

        JSONObject configSign = new JSONObject();
        try {
            configSign.put("request", requestObj);
            configSign.put("sign", getSign());
            configSign.put("transId", "test: " + mQuantumTimestamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.d(TAG, "getConfig: " + configSign.toString());

        final long time = System.currentTimeMillis();
        // 获取游戏meta信息
        CountlyUtil.recordEvent("12084");
        getVolleyManager(mContext).postQuantumRequest(configSign, new VolleyManager.ResultCallback<ConfigResponse>() {
            @Override
            public void onSuccess(ConfigResponse response) {
                LogUtils.d(TAG, "getConfig onSuccess: " + response.toString());
                setResultNetData("108", "success", "", time);
                long timeDiff = System.currentTimeMillis() - time;
                CountlyUtil.recordEvent("12080", "" + timeDiff);
                // The ternary yields the same value as TextUtils.isEmpty(packageName).
                handleConfigureMetaInfo(response, TextUtils.isEmpty(packageName) ? true : false);
                notifyInitListener(null, null, packageName);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtils.d(TAG, "getConfig onError: " + errorMsg + " code:" + errorCode);
                CountlyUtil.recordEvent("12081", String.valueOf(errorCode));
                setResultNetData("108", "fail", errorCode + ":" + errorMsg, time);
                notifyPlayerListener(ErrorType.OTHER, errorMsg);
                // With a non-empty packageName, transport errors reach only the player listener
                // and the configure-error listener.
                if (TextUtils.isEmpty(packageName)) {
                    JSONObject errorDetail = new JSONObject();
                    try {
                        if (errorCode == -1000) {
                            errorDetail.put("message", mContext.getResources().getString(R.string.privilin_hmcp_parse_error));
                            errorDetail.put("volleyMessage", errorMsg);
                            notifyInitListener("100108004", errorDetail.toString(), packageName);
                            notifyRetryPromptListener("100108004", errorDetail.toString());
                        } else if (errorCode == -1002) {
                            errorDetail.put("message", mContext.getResources().getString(R.string.privilin_hmcp_net_error));
                            errorDetail.put("volleyMessage", errorMsg);
                            notifyRetryPromptListener("100108001", errorDetail.toString());
                            notifyInitListener("100108001", errorDetail.toString(), packageName);

                        } else if (errorCode == -1003) {
                            errorDetail.put("message", mContext.getResources().getString(R.string.privilin_hmcp_net_timeout));
                            errorDetail.put("volleyMessage", errorMsg);
                            errorDetail.put("startTime", time);
                            errorDetail.put("errorTime", System.currentTimeMillis());
                            notifyInitListener("100108002", errorDetail.toString(), packageName);
                            notifyRetryPromptListener("100108002", errorDetail.toString());
                        } else {
                            errorDetail.put("message", mContext.getResources().getString(R.string.privilin_hmcp_net_timeout));
                            errorDetail.put("volleyMessage", errorMsg);
                            notifyInitListener("100108002", errorDetail.toString(), packageName);
                            notifyRetryPromptListener("100108002", errorDetail.toString());
                        }
                    } catch (JSONException e) {
                        LogUtils.e(TAG, e.toString());
                    }
                }

                notifyGetConfigureErrorListener(packageName);
            }

            // Server rejections and empty replies record the net data as success and report to the
            // init listener, whatever packageName holds.
            @Override
            public void onSaasError(BaseResult response) {
                LogUtils.d(TAG, "getConfig onError: " + response.toString());
                setResultNetData("108", "success", "", time);
                CountlyUtil.recordEvent("12081", String.valueOf(response.code));
                notifyPlayerListener(ErrorType.OTHER, response.msg);
                notifyInitListener(response.code + "", response.msg, packageName);
                notifyGetConfigureErrorListener(packageName);
            }

            @Override
            public void onEmptyResponse() {
                LogUtils.d(TAG, "getConfig onError: " + mContext.getResources().getString(R.string.privilin_hmcp_network_no_data));
                setResultNetData("108", "success", "", time);
                CountlyUtil.recordEvent("12081", "-1001");
                notifyPlayerListener(ErrorType.OTHER, "Failed to get config");
                String errorMsg = mContext.getResources().getString(R.string.privilin_hmcp_network_no_data);
                notifyInitListener("100108003", errorMsg, packageName);
                notifyGetConfigureErrorListener(packageName);
            }
        });
    }

    /**
     * The short overloads fill defaults: an empty routing address, CountlyUtil.mAccessKey as bid
     * with this object's token, expiry, timestamp and rand, and demo-test values of false, 0 and
     * 0.
     */
    @Override
    public void getSpecialInfo(int testTime, String clientISP, String clientProvince, String clientCity, OnSpeedTestCallBackListener
            listener) {
        getSpecialInfo(testTime, clientISP, clientProvince, clientCity, "", listener);
    }

    @Override
    public void getSpecialInfo(int testTime, String clientISP, String clientProvince, String clientCity, String routingIp, OnSpeedTestCallBackListener
            listener) {
        getSpecialInfo(testTime, clientISP, clientProvince, clientCity, routingIp, CountlyUtil.mAccessKey, mQuantumToken, mExpiryInterval, mQuantumTimestamp, mRand, false, 0, 0, listener);
    }

    @Override
    public void getSpecialInfo(int testTime, String clientISP, String clientProvince, String clientCity, String url, String bid, String cToken, long expiryInterval, long timestamp, String rand, OnSpeedTestCallBackListener
            speedTestCallBackListener) {
        getSpecialInfo(testTime, clientISP, clientProvince, clientCity, url, bid, cToken, expiryInterval, timestamp, rand, false, 0, 0, speedTestCallBackListener);
    }

    /**
     * Measures network speed in two steps. A signed speedMeasure call returns a download URL, then
     * speedTest downloads from it for testTime and the result reaches the listener. The url
     * argument fills both routingIp and clientIp. The body uses the passed bid, token, expiry,
     * timestamp and rand, but transId uses mQuantumTimestamp.
     */
    public void getSpecialInfo(int testTime, String clientISP, String clientProvince, String clientCity, String url, String bid, String cToken, long expiryInterval, long timestamp, String rand, boolean demoTest, long demoTestInstanceId, long demoTestInterfaceId, OnSpeedTestCallBackListener
            speedTestCallBackListener) {
        getVolleyManager(mContext).setAuthUrlQuantum("speedMeasure");
        mCToken = getAppToken();
        // The passed cToken replaces the app token, so it is what getSign hashes.
        mCToken = cToken;
        requestJsonEncoded = "";
        SpeedMeasureRequest speedMeasureRequest = new SpeedMeasureRequest();
        speedMeasureRequest.clientISP = clientISP;
        speedMeasureRequest.clientProvince = clientProvince;
        speedMeasureRequest.clientCity = clientCity;
        speedMeasureRequest.routingIp = url;
        speedMeasureRequest.clientIp = url;
        speedMeasureRequest.bid = bid;
        speedMeasureRequest.demoTest = demoTest;
        speedMeasureRequest.demoTestInstanceId = demoTestInstanceId;
        speedMeasureRequest.demoTestInterfaceId = demoTestInterfaceId;
        String speedMeasureRequestString = Bean2JsonUtilQuantum.getSpeedMeasureRequest2Json(speedMeasureRequest);
        LogUtils.d(TAG, " getSpecialInfo: " + speedMeasureRequestString);
        try {
            requestJsonEncoded = android.util.Base64.encodeToString(speedMeasureRequestString.getBytes("UTF-8"), android.util.Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        LogUtils.d(TAG, " getSpecialInfo: " + (requestJsonEncoded));
        JSONObject requestObj = buildPrivilinRequestJSONObj(mAppName, mAppChannel, bid, cToken, expiryInterval, timestamp, rand);

        JSONObject speedMeasureSign = new JSONObject();
        try {
            speedMeasureSign.put("request", requestObj);
            speedMeasureSign.put("sign", getSign(mAppName, mAppChannel, bid));
            speedMeasureSign.put("transId", "test: " + mQuantumTimestamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.d(TAG, " getSpecialInfo requestBodyString: " + speedMeasureSign.toString());

        final long time = System.currentTimeMillis();
        getVolleyManager(mContext).postQuantumRequest(speedMeasureSign, new VolleyManager.ResultCallback<SpeedMeasureResponse>() {
            @Override
            public void onSuccess(SpeedMeasureResponse response) {
                LogUtils.d(TAG, " getSpecialInfo onSuccess: " + response.toString());
                setResultNetData("110", "success", "", time);
                // The download utility is kept in mFileDownloadUtil. Its completion callback is
                // the only place where the listener receives success.
                mFileDownloadUtil = speedTest(response.url, testTime,
                        new FileDownloadUtil.OnSpeedTestCompletionListener() {
                            @Override
                            public void onCompletion(float speed, SpeedGather speedGather) {
                                float average, speedResult;
                                // A speed of zero or a missing sample set fails the test.
                                // Otherwise myStd gives a spread from the samples, and getSpeed
                                // combines it with the raw speed. The float is truncated to int,
                                // so 12.9 is reported as 12.
                                if (speed == 0 || speedGather == null) {
                                    speedTestCallBackListener.fail("speed test error");
                                    return;
                                }
                                average = speedGather.myStd(speed);
                                speedResult = speedGather.getSpeed(speed, average);
                                speedTestCallBackListener.success((int) speedResult);
                            }
                        });
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtils.d(TAG, " getSpecialInfo onError: " + errorMsg + " code:" + errorCode);
                setResultNetData("110", "fail", errorCode + ":" + errorMsg, time);

                // -1000 reports 100110004, -1002 reports 100108001, and anything else reports
                // 100108002, each joined to its message by concatErrorCode. gameArchived,
                // updateGameUID and tryPlay use the same mapping.
                if (errorCode == -1000) {
                    speedTestCallBackListener.fail(concatErrorCode(mContext.getResources().getString(R.string.privilin_hmcp_parse_error),
                            "100110004"));
                } else if (errorCode == -1002) {
                    speedTestCallBackListener.fail(concatErrorCode(mContext.getString(R.string.privilin_hmcp_net_error),
                            "100108001"));
                } else {
                    speedTestCallBackListener.fail(concatErrorCode(mContext.getResources().getString(R.string.privilin_hmcp_net_timeout),
                            "100108002"));
                }
            }

            // A server rejection reports the no-data text with 100110003, the same as an empty
            // reply, without the server's own code or message.
            @Override
            public void onSaasError(BaseResult response) {
                LogUtils.d(TAG, " getSpecialInfo onError: " + response.toString());
                setResultNetData("110", "success", "", time);
                speedTestCallBackListener.fail(concatErrorCode(mContext.getResources().getString(R.string.privilin_hmcp_network_no_data),
                        "100110003"));
            }

            @Override
            public void onEmptyResponse() {
                LogUtils.d(TAG, " getSpecialInfo onError: " + mContext.getResources().getString(R.string.privilin_hmcp_network_no_data));
                setResultNetData("110", "success", "", time);
                String errorMsg = mContext.getResources().getString(R.string.privilin_hmcp_network_no_data);
                speedTestCallBackListener.fail(concatErrorCode(errorMsg, "100110003"));
            }
        });
    }

    /**
     * Uses an empty channel and CountlyUtil's cached key, token, expiry, timestamp and rand.
     */
    @Override
    public void gameArchived(String pkgName, UserInfo userInfo, OnSaveGameCallBackListener queryArchiveListener) {
        gameArchived(pkgName, "", CountlyUtil.mAccessKey, CountlyUtil.mAccessToken, CountlyUtil.mExpiryInterval, CountlyUtil.mQuantumTimestamp, CountlyUtil.mRand, userInfo, queryArchiveListener);
    }

    /**
     * Asks whether the user has a saved game for packageName and passes response.hasArchive to the
     * listener. A null user, a null uId or an empty packageName returns without any callback.
     * setUserInfo runs first because the body embeds mUserInfoQuantum; the passed accessToken then
     * replaces the app token for signing.
     */
    @Override
    public void gameArchived(String packageName, String appChannel, String accessKeyId, String accessToken, long expiryInterval, long timestamp, String sign, UserInfo userInfo, OnSaveGameCallBackListener queryArchiveListener) {
        LogUtils.d(TAG, "gameArchived packageName:" + packageName + " appChannel:" + appChannel + "accessKeyId:" + accessKeyId);
        if (userInfo == null || userInfo.uId == null || TextUtils.isEmpty(packageName)) { // 参数异常
            return;
        }
        setUserInfo(userInfo);
        getVolleyManager(mContext).setAuthUrlQuantum("queryArchive", packageName, accessKeyId, env);
        mCToken = getAppToken();
        mCToken = accessToken;
        CommonInfoRequest commonInfoRequest = new CommonInfoRequest();
        commonInfoRequest.userInfo = mUserInfoQuantum;
        String commonInfoRequestString = Bean2JsonUtilQuantum.getCommonInfoRequest2Json(commonInfoRequest);
        LogUtils.d(TAG, " queryArchive: " + commonInfoRequestString);
        requestJsonEncoded = "";
        try {
            requestJsonEncoded = android.util.Base64.encodeToString(commonInfoRequestString.getBytes("UTF-8"), android.util.Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        LogUtils.d(TAG, " queryArchive: " + requestJsonEncoded);

        JSONObject requestObj = buildPrivilinRequestJSONObj(packageName, appChannel, accessKeyId, accessToken, expiryInterval, timestamp, sign);

        JSONObject queryArchiveSign = new JSONObject();
        try {
            queryArchiveSign.put("request", requestObj);
            queryArchiveSign.put("sign", getSign(packageName, appChannel, accessKeyId));
            queryArchiveSign.put("transId", "test: " + mQuantumTimestamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.d(TAG, "queryArchive requestBodyString: " + queryArchiveSign.toString());

        final long time = System.currentTimeMillis();
        getVolleyManager(mContext).postQuantumRequest(queryArchiveSign, new VolleyManager.ResultCallback<ArchiveResponse>() {
            @Override
            public void onSuccess(ArchiveResponse response) {
                LogUtils.d(TAG, " queryArchive onSuccess: " + response.toString());
                setResultNetData("113", "success", "", time);
                if (queryArchiveListener != null) {
                    queryArchiveListener.success((response.hasArchive));
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtils.d(TAG, " queryArchive onError: " + errorMsg + " code:" + errorCode);
                setResultNetData("113", "fail", errorCode + ":" + errorMsg, time);
                if (queryArchiveListener == null) {
                    return;
                }
                if (errorCode == -1000) {
                    queryArchiveListener.fail(concatErrorCode(mContext.getResources().getString(R.string.privilin_hmcp_parse_error),
                            "100110004"));
                } else if (errorCode == -1002) {
                    queryArchiveListener.fail(concatErrorCode(mContext.getString(R.string.privilin_hmcp_net_error),
                            "100108001"));
                } else {
                    queryArchiveListener.fail(concatErrorCode(mContext.getResources().getString(R.string.privilin_hmcp_net_timeout),
                            "100108002"));
                }
            }

            @Override
            public void onSaasError(BaseResult response) {
                LogUtils.d(TAG, " queryArchive onError: " + response.toString());
                setResultNetData("113", "success", "", time);
                queryArchiveListener.fail(concatErrorCode(response.code + "", response.msg));
            }

            @Override
            public void onEmptyResponse() {
                LogUtils.d(TAG, " queryArchive onError: " + mContext.getResources().getString(R.string.privilin_hmcp_network_no_data) + " code:"
                        + "100104003");
                setResultNetData("113", "success", "", time);
                queryArchiveListener.fail(concatErrorCode("100104003",
                        mContext.getResources().getString(R.string.privilin_hmcp_network_no_data)));
            }
        });
    }

    /**
     * Both overloads forward to queryResidentCid. The short one fills key, token, expiry,
     * timestamp and rand from getAccessKeyId and CountlyUtil.
     */
    @Override
    public void checkPlayingGameRequest(UserInfo userToken, OnGameIsAliveListener resultCallBackListener) {
        queryResidentCid(userToken, getAccessKeyId(), CountlyUtil.mAccessToken, CountlyUtil.mExpiryInterval, CountlyUtil.mQuantumTimestamp, CountlyUtil.mRand, resultCallBackListener);
    }

    @Override
    public void checkPlayingGameRequest(UserInfo userToken, String accessKeyId, String accessToken, long expiryInterval, long timestamp, String sign, OnGameIsAliveListener resultCallBackListener) {
        queryResidentCid(userToken, accessKeyId, accessToken, expiryInterval, timestamp, sign, resultCallBackListener);
    }

    /**
     * Keeps the parent's copy and also builds a fresh UserInfoQuantum: uToken becomes token, uId
     * becomes userId, userType is copied, and uLevel becomes priority. A new object is made on
     * each call, so a bean already placed in a request keeps its earlier values. value must not be
     * null, since it is logged first.
     */
    @Override
    public void setUserInfo(UserInfo value) {
        LogUtils.d(TAG, value.toString());
        super.setUserInfo(value);
        mUserInfoQuantum = new UserInfoQuantum();
        mUserInfoQuantum.token = value.uToken;
        mUserInfoQuantum.userId = value.uId;
        mUserInfoQuantum.userType = value.userType;
        mUserInfoQuantum.priority = value.uLevel;
    }

    /**
     * 获取游戏存档
     */
    @Override
    public void getGameArchiveStatus(String pkgName, UserInfo userInfo, OnSaveGameCallBackListener queryArchiveListener) {
        // Both overloads delegate to tryPlay, so the listener gets success(true) when the server's
        // ifCanPlay is set, or the server's reason otherwise.
        tryPlay(pkgName, "", CountlyUtil.mAccessKey, CountlyUtil.mAccessToken, CountlyUtil.mExpiryInterval, CountlyUtil.mQuantumTimestamp, CountlyUtil.mRand, userInfo, queryArchiveListener);
    }

    @Override
    public void getGameArchiveStatus(String packageName, String appChannel, String accessKeyId, String accessToken, long expiryInterval, long timestamp, String sign, UserInfo userInfo, OnSaveGameCallBackListener queryArchiveListener) {
        tryPlay(packageName, appChannel, accessKeyId, accessToken, expiryInterval, timestamp, sign, userInfo, queryArchiveListener);
    }

    /**
     * Moves the running channel to another user id from the bundle. "userid" becomes the uId, and
     * a non-empty "cToken" first replaces mCToken and so becomes the user token. mCToken is then
     * reset to the app token, so the token in the body and the one in the signature can differ.
     * playTime, protoData and message fill the update request.
     */
    @Override
    public void updateGameUID(Bundle appMessageData, OnUpdataGameUIDListener updataGameUIDListener) {
        if (!TextUtils.isEmpty(appMessageData.getString("cToken"))) {
            mCToken = appMessageData.getString("cToken");
        }
        UserInfo userInfo = new UserInfo();
        userInfo.uId = appMessageData.getString("userid");
        userInfo.uToken = mCToken;
        setUserInfo(userInfo);
        getVolleyManager(mContext).setAuthUrlQuantum("updateChannel", mCloudId, "/");
        mCToken = getAppToken();
        requestJsonEncoded = "";
        UpdatechannelRequest updatechannelRequest = new UpdatechannelRequest();
        updatechannelRequest.playingTime = appMessageData.getLong("playTime");
        updatechannelRequest.protoData = appMessageData.getString("protoData");
        updatechannelRequest.tip = appMessageData.getString("message");
        updatechannelRequest.userInfo = mUserInfoQuantum;
        String updatechannelRequestString = Bean2JsonUtilQuantum.getUpdatechannelRequest2Json(updatechannelRequest);
        LogUtils.d(TAG, " updateGameUID: " + updatechannelRequestString);
        try {
            requestJsonEncoded = android.util.Base64.encodeToString(updatechannelRequestString.getBytes("UTF-8"), android.util.Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        LogUtils.d(TAG, " updateGameUID: " + requestJsonEncoded);
        JSONObject requestObj = buildPrivilinStopRequestJSONObj();
        JSONObject updateChannelSign = new JSONObject();
        try {
            updateChannelSign.put("request", requestObj);
            updateChannelSign.put("sign", getOtherSign());
            updateChannelSign.put("transId", "test: " + mQuantumTimestamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.d(TAG, " updateGameUID requestBodyString: " + updateChannelSign.toString());

        final long time = System.currentTimeMillis();
        getVolleyManager(mContext).postQuantumRequest(updateChannelSign, new VolleyManager.ResultCallback<UpdatechannelResponse>() {
            // The returned sign is kept in mSignature. The HMCP_CID key is rebuilt with the new
            // userId so later cache keys match the new user, while HMCP_CID_VALUE is left
            // unchanged.
            @Override
            public void onSuccess(UpdatechannelResponse response) {
                LogUtils.d(TAG, " updateGameUID onSuccess: " + response.toString());
                mSignature = response.sign;
                setResultNetData("214", "success", "", time);
                mUserInfoQuantum = updatechannelRequest.userInfo;
                builder = new StringBuilder();
                builder.append(updatechannelRequest.userInfo.userId).append(mAppName).append(getAccessKeyId()).append(mAppChannel);
                DataUtils.getSharedInstance(mContext).putPreferences("HMCP_CID", builder.toString());
                updataGameUIDListener.success(true);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtils.d(TAG, " updateGameUID onError: " + errorMsg + " code:" + errorCode);
                LogUtils.e(TAG, "updateGameUID--respone-->onError-->" + errorCode + errorMsg);
                setResultNetData("214", "fail", errorCode + ":" + errorMsg, time);
                if (errorCode == -1000) {
                    updataGameUIDListener.fail(concatErrorCode(mContext.getResources().getString(R.string.privilin_hmcp_parse_error),
                            "100110004"));
                } else if (errorCode == -1002) {
                    updataGameUIDListener.fail(concatErrorCode(mContext.getString(R.string.privilin_hmcp_net_error),
                            "100108001"));
                } else {
                    updataGameUIDListener.fail(concatErrorCode(mContext.getResources().getString(R.string.privilin_hmcp_net_timeout),
                            "100108002"));
                }
            }

            @Override
            public void onSaasError(BaseResult response) {
                LogUtils.d(TAG, "updateGameUID onError: " + response.toString());
                setResultNetData("214", "onSaasError", "", time);
                updataGameUIDListener.fail(concatErrorCode(response.msg, response.code + ""));
            }

            @Override
            public void onEmptyResponse() {
                LogUtils.d(TAG, "updateGameUID onError: " + mContext.getResources().getString(R.string.privilin_hmcp_network_no_data));
                setResultNetData("214", "onEmptyResponse", "", time);
                updataGameUIDListener.fail(concatErrorCode("100104003",
                        mContext.getResources().getString(R.string.privilin_hmcp_network_no_data)));
            }
        });
    }

    /**
     * Takes the token, expiry, timestamp and rand from this object's fields.
     */
    public void setReleaseCid(String pkgName, long cid, String userId, String appChannel, UserInfo2 userToken, OnSaveGameCallBackListener
            releaseCallBack) {
        setReleaseCid(pkgName, cid, userId, appChannel, userToken, getAppToken(), mExpiryInterval, mQuantumTimestamp, mRand, releaseCallBack);
    }

    /**
     * Releases a given cid for a user. The body carries cid, mCToken as cToken, package, channel,
     * env and the user fields. The encoded payload is kept in a local variable and passed
     * explicitly to the builder and getOtherSign instead of requestJsonEncoded. The signature uses
     * the passed accessToken. An empty reply reports success(false) rather than a failure.
     */
    @Override
    public void setReleaseCid(String pkgName, long cid, String userId, String appChannel, UserInfo2 userToken, String accessToken, long
                                      expiryInterval, long timestamp, String sign, OnSaveGameCallBackListener releaseCallBack) {
        if (userToken == null || userToken.userId == null || TextUtils.isEmpty(pkgName) || TextUtils.isEmpty(cid + "")) { // 参数异常
            return;
        }
        getVolleyManager(mContext).setAuthUrlQuantum("releaseSpecifiedCid", cid + "");
        mCToken = getAppToken();
        requestJsonEncoded = "";
        RequestReleaseCid requestReleaseCid = new RequestReleaseCid();
        requestReleaseCid.cid = cid;
        requestReleaseCid.cToken = mCToken;
        requestReleaseCid.pkgName = pkgName;
        requestReleaseCid.appChannel = appChannel;
        requestReleaseCid.envType = env;
        UserInfoQuantum userInfoQuantum = new UserInfoQuantum();
        userInfoQuantum.userId = userToken.userId;
        userInfoQuantum.token = userToken.token;
        userInfoQuantum.priority = userToken.uLevel;
        userInfoQuantum.userType = userToken.userType;
        requestReleaseCid.userInfo = userInfoQuantum;
        // Serialized with Bean2JsonUtil, not the Bean2JsonUtilQuantum used by the other requests.
        String requestReleaseCidString = Bean2JsonUtil.requestReleaseCid2Json(requestReleaseCid);
        LogUtils.d(TAG, " setReleaseCid: " + requestReleaseCidString);

        String requestReleaseCidEncoded;
        try {
            requestReleaseCidEncoded = android.util.Base64.encodeToString(requestReleaseCidString.getBytes("UTF-8"), android.util.Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            requestReleaseCidEncoded = null;
        }
        LogUtils.d(TAG, " setReleaseCid: " + requestReleaseCidEncoded);

        JSONObject requestObj = buildPrivilinStopRequestJSONObj(cid + "", requestReleaseCidEncoded, expiryInterval, timestamp, sign);

        JSONObject setReleaseCidSign = new JSONObject();
        try {
            setReleaseCidSign.put("request", requestObj);
            setReleaseCidSign.put("sign", getOtherSign(cid + "", requestReleaseCidEncoded, accessToken));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.d(TAG, " setReleaseCid requestBodyString: " + setReleaseCidSign.toString());
        getVolleyManager(mContext).postQuantumRequest(setReleaseCidSign, new VolleyManager.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtils.d(TAG, "setReleaseCid onSuccess: ");
                releaseCallBack.success(true);
                CountlyUtil.recordEvent("12202");
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtils.e(TAG, "setReleaseCid onError: " + errorCode + " " + errorMsg);
                CountlyUtil.recordEvent("12203");
                releaseCallBack.fail(errorMsg);
            }

            @Override
            public void onSaasError(BaseResult response) {
                LogUtils.d(TAG, "setReleaseCid onError: " + response.toString());
                CountlyUtil.recordEvent("12203");
                releaseCallBack.fail(concatErrorCode(response.errorMsg, response.errorCode));
            }

            @Override
            public void onEmptyResponse() {
                LogUtils.d(TAG, "setReleaseCid onError: onEmptyResponse");
                CountlyUtil.recordEvent("12203");
                releaseCallBack.success(false);
            }
        });
    }

    /**
     * Asks whether the user may start packageName: success(true) when ifCanPlay is set, otherwise
     * fail with the server's reason. Invalid input returns without a callback. The body's user
     * info is built locally from userPlayInfo, although setUserInfo also replaces
     * mUserInfoQuantum. Net data is recorded under 113, the same code gameArchived uses.
     */
    public void tryPlay(String packageName, String appChannel, String accessKeyId, String accessToken, long expiryInterval, long timestamp, String sign, UserInfo userPlayInfo, OnSaveGameCallBackListener resultCallBackListener) {
        if (userPlayInfo == null || userPlayInfo.uId == null || TextUtils.isEmpty(packageName)) { // 参数异常
            return;
        }
        setUserInfo(userPlayInfo);
        getVolleyManager(mContext).setAuthUrlQuantum("tryplay");
        mCToken = getAppToken();
        mCToken = accessToken;
        requestJsonEncoded = "";
        CommonInfoRequest commonInfoRequest = new CommonInfoRequest();
        UserInfoQuantum userInfoQuantum = new UserInfoQuantum();
        userInfoQuantum.userId = userPlayInfo.uId;
        userInfoQuantum.token = userPlayInfo.uToken;
        userInfoQuantum.priority = userPlayInfo.uLevel;
        userInfoQuantum.userType = userPlayInfo.userType;
        commonInfoRequest.userInfo = userInfoQuantum;
        String commonInfoRequestString = Bean2JsonUtilQuantum.getCommonInfoRequest2Json(commonInfoRequest);
        LogUtils.d(TAG, " tryplay: " + commonInfoRequestString);
        try {
            requestJsonEncoded = android.util.Base64.encodeToString(commonInfoRequestString.getBytes("UTF-8"), android.util.Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        LogUtils.d(TAG, " tryplay: " + (requestJsonEncoded));

        JSONObject requestObj = buildPrivilinRequestJSONObj(packageName, appChannel, accessKeyId, accessToken, expiryInterval, timestamp, sign);

        JSONObject tryplaySign = new JSONObject();
        try {
            tryplaySign.put("request", requestObj);
            tryplaySign.put("sign", getSign(packageName, appChannel, accessKeyId));
            tryplaySign.put("transId", "test: " + mQuantumTimestamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.d(TAG, " tryplay requestBodyString: " + tryplaySign.toString());

        final long time = System.currentTimeMillis();
        getVolleyManager(mContext).postQuantumRequest(tryplaySign, new VolleyManager.ResultCallback<TryplayResponse>() {
            @Override
            public void onSuccess(TryplayResponse response) {
                LogUtils.d(TAG, " tryplay onSuccess: " + response.toString());
                setResultNetData("113", "success", "", time);
                if (response.ifCanPlay) { //是否可以进行游戏
                    resultCallBackListener.success(true);
                } else {
                    resultCallBackListener.fail(response.reason);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtils.d(TAG, " tryplay onError: " + errorMsg + " code:" + errorCode);
                setResultNetData("113", "fail", errorCode + ":" + errorMsg, time);
                if (errorCode == -1000) {
                    resultCallBackListener.fail(concatErrorCode(mContext.getResources().getString(R.string.privilin_hmcp_parse_error),
                            "100110004"));
                } else if (errorCode == -1002) {
                    resultCallBackListener.fail(concatErrorCode(mContext.getString(R.string.privilin_hmcp_net_error),
                            "100108001"));
                } else {
                    resultCallBackListener.fail(concatErrorCode(mContext.getResources().getString(R.string.privilin_hmcp_net_timeout),
                            "100108002"));
                }
            }

            @Override
            public void onSaasError(BaseResult response) {
                LogUtils.d(TAG, " tryplay onError: " + response.toString());
                setResultNetData("113", "success", "", time);
                resultCallBackListener.fail(concatErrorCode(response.msg, response.code + ""));
            }

            @Override
            public void onEmptyResponse() {
                LogUtils.d(TAG, "tryplay onError: " + mContext.getResources().getString(R.string.privilin_hmcp_network_no_data));
                setResultNetData("113", "success", "", time);
                resultCallBackListener.fail(concatErrorCode("100104003",
                        mContext.getResources().getString(R.string.privilin_hmcp_network_no_data)));
            }
        });
    }

    /**
     * Lists channels the user still holds. appDevPass serves as the key in the auth URL, the bid
     * field and the signature, with mAppName and mAppChannel as package and channel. An empty or
     * missing list is reported as success(null), so callers must treat null as none found. onError
     * records no net data and passes the raw message.
     */
    public void queryResidentCid(UserInfo userToken, String appDevPass,
                                 String accessToken, long expiryInterval, long timestamp, String sign, OnGameIsAliveListener resultCallBackListener) {
        setUserInfo(userToken);
        getVolleyManager(mContext).setAuthUrlQuantum("queryResidentCid", appDevPass, clientType);
        mCToken = getAppToken();
        mCToken = accessToken;
        requestJsonEncoded = "";
        CommonInfoRequest commonInfoRequest = new CommonInfoRequest();
        commonInfoRequest.userInfo = mUserInfoQuantum;
        String commonInfoRequestString = Bean2JsonUtilQuantum.getCommonInfoRequest2Json(commonInfoRequest);
        LogUtils.d(TAG, " queryResidentCid: " + commonInfoRequestString);

        try {
            requestJsonEncoded = android.util.Base64.encodeToString(commonInfoRequestString.getBytes("UTF-8"), android.util.Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        LogUtils.d(TAG, " queryResidentCid: " + (requestJsonEncoded));
        JSONObject requestObj = buildPrivilinRequestJSONObj(mAppName, mAppChannel, appDevPass, accessToken, expiryInterval, timestamp, sign);

        JSONObject queryResidentCidSign = new JSONObject();
        try {
            queryResidentCidSign.put("request", requestObj);
            queryResidentCidSign.put("sign", getSign(mAppName, mAppChannel, appDevPass));
            queryResidentCidSign.put("transId", "test: " + mQuantumTimestamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.d(TAG, " queryResidentCid requestBodyString: " + queryResidentCidSign.toString());

        final long time = System.currentTimeMillis();
        CountlyUtil.recordEvent("12093");
        getVolleyManager(mContext).postQuantumRequest(queryResidentCidSign, new VolleyManager.ResultCallback<ChannelInfoList>() {
            @Override
            public void onSuccess(ChannelInfoList response) {
                LogUtils.d(TAG, " queryResidentCid onSuccess: " + response.toString());
                setResultNetData("217", "success", "", time);
                long timerDiff = System.currentTimeMillis() - time;
                CountlyUtil.recordEvent("12094", "" + timerDiff);
                if (response.channelInfoList != null && response.channelInfoList.size() > 0) {
                    resultCallBackListener.success(response.channelInfoList);
                } else {
                    resultCallBackListener.success(null);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtils.d(TAG, " queryResidentCid onError: " + errorMsg + " code:" + errorCode);
                CountlyUtil.recordEvent("12095", "-1001");
                resultCallBackListener.fail(errorMsg);
            }

            @Override
            public void onSaasError(BaseResult response) {
                LogUtils.d(TAG, " queryResidentCid onError: " + response.toString());
                setResultNetData("217", "success", "", time);
                CountlyUtil.recordEvent("12095", response.code + "");
                resultCallBackListener.fail(response.msg);
            }

            @Override
            public void onEmptyResponse() {
                LogUtils.d(TAG, " queryResidentCid onError: " + mContext.getResources().getString(R.string.privilin_hmcp_network_no_data));
                setResultNetData("217", "success", "", time);
                CountlyUtil.recordEvent("12095", "-1001");
                // An empty reply fails with the literal string "12095" as its message.
                resultCallBackListener.fail("12095");
            }
        });
    }

    /**
     * 刷新STOKEN
     */
    private void refreshStoken() {
        // Sends a refreshStoken call for mCloudId with no payload, signed by getOtherSign with
        // mCToken. On success the instance is marked as obtained and the listener gets
        // playPreparation with 2 and the returned rtmpAddressInfo. Every failure disconnects the
        // web socket; onError maps codes as switchResolution does, but without the 201
        // notification.
        getVolleyManager(mContext).setAuthUrlQuantum("refreshStoken", mCloudId + "");
        mCToken = getAppToken();
        requestJsonEncoded = "";
        LogUtils.d(TAG, "refreshStoken: " + requestJsonEncoded);
        JSONObject requestObj = buildPrivilinStopRequestJSONObj();
        JSONObject enqueueSign = new JSONObject();

        try {
            enqueueSign.put("request", requestObj);
            enqueueSign.put("sign", getOtherSign());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.d(TAG, "requestBodyString refreshStoken: " + enqueueSign.toString());

        final long time = System.currentTimeMillis();
        CountlyUtil.recordEvent("14014", HmcpRequestManager.formatTimestampMark(mCloudId, 1));
        getVolleyManager(mContext).postQuantumRequest(enqueueSign, new VolleyManager.ResultCallback<RefreshStokenResponse>() {

            @Override
            public void onSuccess(RefreshStokenResponse response) {
                LogUtils.d(TAG, " refreshStoken onSuccess: " + response);
                long timerDiff = System.currentTimeMillis() - time;

                CountlyUtil.recordEvent("14015", HmcpRequestManager.diffTimestampMark(timerDiff + " ; mSaasListener = " + mSaasListener));
                HmcpVideoView.cloudPlayInfo.isGetCloudServiceSuccess = true;
                LogUtils.d("cloudPlayInfo", "isGetCloudServiceSuccess true");

                RtmpAddressInfo rtmpAddressInfo = response.rtmpAddressInfo;
                if (mSaasListener != null) {
                    mSaasListener.playPreparation(2, rtmpAddressInfo);
                }

            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtils.d(TAG, "refreshStoken onError code: " + errorCode + " msg:" + errorMsg);
                CountlyUtil.recordEvent("14016",
                        "errorCode = " + errorCode + " errorMessage = " + errorMsg);
                setResultNetData("201", "fail",
                        errorCode + ":" + errorMsg, time);
                LogUtils.d(TAG, "refreshStoken-->onError");
                SendSceneState.applyCloudInstanceFail(mContext, mPlayerListener);

                notifyPlayerListener(ErrorType.OTHER, errorMsg);
                if (errorCode == -1000) {
                    notifyRetryPromptListener("100201004", mContext.getResources().getString(R.string.privilin_hmcp_parse_error));
                } else if (errorCode == -1002) {
                    notifyRetryPromptListener("100201001", mContext.getString(R.string.privilin_hmcp_net_error));
                } else if (errorCode == -1003) {
                    notifyRetryPromptListener("100201001", mContext.getString(R.string.privilin_hmcp_net_error));
                } else if (errorCode == -1004) {
                    notifyRetryPromptListener("100201002", mContext.getString(R.string.privilin_hmcp_net_error));
                } else { // 默认是网络超时
                    notifyRetryPromptListener("100201002", mContext.getResources().getString(R.string.privilin_hmcp_net_timeout));
                }
                mWebSocketManager.disconnect();
            }

            @Override
            public void onSaasError(BaseResult response) {
                LogUtils.e(TAG, "refreshStoken onError code: " + response.toString());
                CountlyUtil.recordEvent("14016", "" + response.code);
                // 返回播放状态变更回调
                notifyPlayerListener(ErrorType.OTHER, response.msg);
                notifyRetryPromptListener(response.code + "", response.msg);
                mWebSocketManager.disconnect();
            }

            @Override
            public void onEmptyResponse() {
                LogUtils.d(TAG, "refreshStoken onError code:ERROR_DATA_EMPTY_CODE ");
                CountlyUtil.recordEvent("14016", "-1001");
                LogUtils.e(TAG, "timeframe--getCloudService--result--> null");
                notifyPlayerListener(ErrorType.OTHER, "Failed to get cloud service");
                notifyRetryPromptListener("100201003",
                        mContext.getResources().getString(R.string.privilin_hmcp_network_no_data));
                mWebSocketManager.disconnect();
            }
        });
    }

    /**
     * 入队确认
     */
    public void confirmEnqueue() {
        // Confirms the queue entry for mCloudId with the same empty-payload, cid-signed shape as
        // refreshStoken. Success only records timing and sets isGetCloudServiceSuccess; no stream
        // info is passed on. Every failure disconnects the web socket, and onError fires the
        // instance-fail scene state and maps codes as refreshStoken does.
        getVolleyManager(mContext).setAuthUrlQuantum("confirmEnqueue", mCloudId + "");
        mCToken = getAppToken();
        requestJsonEncoded = "";
        LogUtils.d(TAG, " confirmEnqueue: " + requestJsonEncoded);
        JSONObject requestObj = buildPrivilinStopRequestJSONObj();
        JSONObject enqueueSign = new JSONObject();

        try {
            enqueueSign.put("request", requestObj);
            enqueueSign.put("sign", getOtherSign());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.d(TAG, " requestBodyString confirmEnqueue: " + enqueueSign.toString());

        // The start event records the bare mCloudId, not the formatted mark that refreshStoken
        // sends.
        CountlyUtil.recordEvent("14014", mCloudId);
        final long time = System.currentTimeMillis();
        getVolleyManager(mContext).postQuantumRequest(enqueueSign, new VolleyManager.ResultCallback<String>() {

            @Override
            public void onSuccess(String response) {
                LogUtils.d(TAG, " confirmEnqueue onSuccess: " + response);
                setResultNetData("201", "success", "", time);
                long timerDiff = System.currentTimeMillis() - time;
                CountlyUtil.recordEvent("14015", timerDiff + " ; mSaasListener = " + mSaasListener);
                HmcpVideoView.cloudPlayInfo.isGetCloudServiceSuccess = true;
                LogUtils.d("cloudPlayInfo", "confirmEnqueue true");
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtils.d(TAG, " confirmEnqueue onError code: " + errorCode + " msg:" + errorMsg);
                CountlyUtil.recordEvent("14016",
                        "errorCode = " + errorCode + " errorMessage = " + errorMsg);
                setResultNetData("201", "fail",
                        errorCode + ":" + errorMsg, time);
                LogUtils.d(TAG, "confirmEnqueue-->onError");
                SendSceneState.applyCloudInstanceFail(mContext, mPlayerListener);

                notifyPlayerListener(ErrorType.OTHER, errorMsg);
                if (errorCode == -1000) {
                    notifyRetryPromptListener("100201004", mContext.getResources().getString(R.string.privilin_hmcp_parse_error));
                } else if (errorCode == -1002) {
                    notifyRetryPromptListener("100201001", mContext.getString(R.string.privilin_hmcp_net_error));
                } else if (errorCode == -1003) {
                    notifyRetryPromptListener("100201001", mContext.getString(R.string.privilin_hmcp_net_error));
                } else if (errorCode == -1004) {
                    notifyRetryPromptListener("100201002", mContext.getString(R.string.privilin_hmcp_net_error));
                } else { // 默认是网络超时
                    notifyRetryPromptListener("100201002", mContext.getResources().getString(R.string.privilin_hmcp_net_timeout));
                }
                mWebSocketManager.disconnect();
            }

            @Override
            public void onSaasError(BaseResult response) {
                LogUtils.d(TAG, " confirmEnqueue onError: " + response.toString());
                CountlyUtil.recordEvent("14016", "" + response.code);
                // 返回播放状态变更回调
                notifyPlayerListener(ErrorType.OTHER, response.msg);
                notifyRetryPromptListener(response.code + "", response.msg);
                mWebSocketManager.disconnect();
            }

            @Override
            public void onEmptyResponse() {
                LogUtils.d(TAG, " confirmEnqueue onError: 100201003" + mContext.getResources().getString(R.string.privilin_hmcp_network_no_data));
                setResultNetData("201", "success", "", time);
                CountlyUtil.recordEvent("14016", "-1001");
                // 返回播放状态变更回调
                notifyPlayerListener(ErrorType.OTHER, "Failed to confirmEnqueue");
                notifyRetryPromptListener("100201003", mContext.getResources().getString(R.string.privilin_hmcp_network_no_data));
                mWebSocketManager.disconnect();
            }
        });
    }


    /**
     * 构建一级json
     *
     * @return json obj
     */

    private JSONObject buildPrivilinRequestJSONObj() {
        // Uses mAppName as the package, mAppChannel as the channel and getAccessKeyId as bid, and
        // takes expiry, rand and timestamp from this object's fields.
        return buildPrivilinRequestJSONObj(mAppName);
    }


    /**
     * Same as the no-argument form, but with an explicit package name.
     */
    private JSONObject buildPrivilinRequestJSONObj(String pkgName) {
        return buildPrivilinRequestJSONObj(pkgName, mAppChannel, getAccessKeyId());
    }

    /**
     * Builds the standard body: bid, channel, clientType, the current requestJsonEncoded, env,
     * pkgName and the token's expiry, rand and timestamp. The token itself is not a key; it enters
     * only through the signature, so the body and the signature must be built from the same field
     * values.
     */
    private JSONObject buildPrivilinRequestJSONObj(String pkgName, String appChannel, String bid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bid", bid);
            jsonObject.put("channel", appChannel);
            jsonObject.put("clientType", clientType);
            jsonObject.put("encoded", requestJsonEncoded);
            jsonObject.put("env", env);
            jsonObject.put("expiryInterval", mExpiryInterval);
            jsonObject.put("pkgName", pkgName);
            jsonObject.put("rand", mRand);
            jsonObject.put("timestamp", mQuantumTimestamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Same keys as the three-argument builder, but expiry, rand and timestamp come from the
     * arguments, so callers can use token data other than this object's. Callers pass
     * CountlyUtil.mRand or their own sign argument as rand.
     */
    private JSONObject buildPrivilinRequestJSONObj(String pkgName, String appChannel, String bid, String cToken, long expiryInterval, long timestamp, String rand) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bid", bid);
            jsonObject.put("channel", appChannel);
            jsonObject.put("clientType", clientType);
            jsonObject.put("encoded", requestJsonEncoded);
            jsonObject.put("env", env);
            jsonObject.put("expiryInterval", expiryInterval);
            jsonObject.put("pkgName", pkgName);
            jsonObject.put("rand", rand);
            jsonObject.put("timestamp", timestamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 构建停止请求的一级json
     *
     * @return json obj
     */

    private JSONObject buildPrivilinStopRequestJSONObj() {
        // Cid-keyed body for calls on an existing instance, using mCloudId and the current
        // requestJsonEncoded.
        return buildPrivilinStopRequestJSONObj(mCloudId, requestJsonEncoded);
    }


    /**
     * Fills expiry, timestamp and rand from this object's fields.
     */
    private JSONObject buildPrivilinStopRequestJSONObj(String cloudId, String data) {
        return buildPrivilinStopRequestJSONObj(cloudId, data, mExpiryInterval, mQuantumTimestamp, mRand);
    }

    /**
     * Builds the instance body: cid, encoded, env, expiry, the argument named sign under the rand
     * key, and moment under timestamp. It has no bid, channel, package or clientType keys, which
     * matches getOtherSign hashing only env, cid, encoded and token.
     */
    private JSONObject buildPrivilinStopRequestJSONObj(String cloudId, String data, long expiryInterval, long moment, String sign) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cid", cloudId);
            jsonObject.put("encoded", data);
            jsonObject.put("env", env);
            jsonObject.put("expiryInterval", expiryInterval);
            jsonObject.put("rand", sign);
            jsonObject.put("timestamp", moment);
        } catch (JSONException e) {
            LogUtils.d(TAG, "buildPrivilinStopRequestJSONObj JSONException: " + e.toString());
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Formats the fields in a fixed order and hashes the result with CryptoUtils.md5. For example,
     * bid K, pkgName P, channel C, encoded E and token T give
     * "env:Formal,bid:K,pkgName:P,clientType:Android,channel:C,encoded:E,token:T". Any field
     * changed after the body is built makes the body and the signature disagree.
     */
    private String getSign() {
        String originalString = String.format("env:%s,bid:%s,pkgName:%s,clientType:%s,channel:%s,encoded:%s,token:%s",
                env, getAccessKeyId(), mAppName, clientType, mAppChannel, requestJsonEncoded, mCToken);
        String md5String = CryptoUtils.md5(originalString);
        LogUtils.d(TAG, " sign: " + md5String);
        return md5String;
    }

    /**
     * Same string as getSign, but with package, channel and bid taken from the arguments. The
     * token is still mCToken, so callers set mCToken beforehand.
     */
    private String getSign(String pkgName, String channel, String bid) {
        String originalString = String.format("env:%s,bid:%s,pkgName:%s,clientType:%s,channel:%s,encoded:%s,token:%s",
                env, bid, pkgName, clientType, channel, requestJsonEncoded, mCToken);
        String md5String = CryptoUtils.md5(originalString);
        LogUtils.d(TAG, " sign: " + md5String);
        return md5String;
    }

    private String getSign(String pkgName, String channel, String bid, String token) {
        String originalString = String.format("env:%s,bid:%s,pkgName:%s,clientType:%s,channel:%s,encoded:%s,token:%s",
                env, bid, pkgName, clientType, channel, requestJsonEncoded, token);
        String md5String = CryptoUtils.md5(originalString);
        LogUtils.d(TAG, " sign: " + md5String);
        return md5String;
    }


    /**
     * Device-id signature over env, bid, clientType, encoded and token, without package or
     * channel; for example "env:Formal,bid:K,clientType:Android,encoded:E,token:T" is then passed
     * to CryptoUtils.md5.
     */
    private String getDidSign() {
        String originalString = String.format("env:%s,bid:%s,clientType:%s,encoded:%s,token:%s",
                env, getAccessKeyId(), clientType, requestJsonEncoded, mCToken);
        String md5String = CryptoUtils.md5(originalString);
        LogUtils.d(TAG, " sign: " + md5String);
        return md5String;
    }

    /**
     * Reads mCloudId and requestJsonEncoded, so it must run after the encoding step of the same
     * call.
     */
    private String getOtherSign() {
        return getOtherSign(mCloudId, requestJsonEncoded);
    }

    /**
     * The token defaults to mCToken.
     */
    private String getOtherSign(String cloudId, String data) {
        return getOtherSign(cloudId, data, mCToken);
    }

    /**
     * Instance-call signature. For example, cid 123, encoded E and token T give
     * "env:Formal,cid:123,encoded:E,token:T" before CryptoUtils.md5. String.format writes a null
     * cid as "null".
     */
    private String getOtherSign(String cloudId, String data, String token) {
        String originalString = String.format("env:%s,cid:%s,encoded:%s,token:%s",
                env, cloudId, data, token);
        String md5String = CryptoUtils.md5(originalString);
        LogUtils.d(TAG, "getOtherSign: " + md5String);
        return md5String;
    }


}
