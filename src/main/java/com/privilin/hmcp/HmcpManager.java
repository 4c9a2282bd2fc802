/*
 * Process-wide singleton for the HMCP session. updateToken and init write the channel, access key
 * and token terms into CountlyUtil's static fields. init also builds the HmcpRequest that
 * getGameArchiveStatus uses, so init must run first. The rest is per-session data: device info
 * built from the platform and the device id, screen info, the apply request, the resolutions, and
 * the cloud id read from CountlyUtil. serverUrl lets the stub.server property redirect both base
 * URLs.
 */
package com.privilin.hmcp;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.privilin.hmcp.beans.ResolutionInfo;
import com.privilin.hmcp.beans.ScreenInfo;
import com.privilin.hmcp.beans.UserInfo;
import com.privilin.hmcp.beans.quantum.AndroidDeviceInfo;
import com.privilin.hmcp.beans.quantum.ApplyRequestData;
import com.privilin.hmcp.business.HmcpRequest;
import com.privilin.hmcp.listeners.OnInitCallBackListener;
import com.privilin.hmcp.listeners.OnSaveGameCallBackListener;
import com.privilin.hmcp.listeners.OnUpdateTokenListener;
import com.privilin.hmcp.utils.CountlyUtil;
import com.privilin.hmcp.utils.DataUtils;
import com.privilin.hmcp.widgets.IjkVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * The HMCP client's entry: init takes the channel, access key and token of the session and
 * fetches the device id and the global config; the manager then holds what the views of the
 * session share (device and screen info, the apply request, the resolutions, the cloud id).
 * The quantum API is at QUANTUM_URL, Countly at COUNTLY_URL; with the system property
 * "stub.server" set, both go to that server instead (paths unchanged).
 */
public class HmcpManager {
    /**
     * Bundle keys that init reads; a missing long reads as 0 and a missing string as null.
     */
    public static final String ACCESS_KEY_ID = "accessKeyId";
    public static final String CHANNEL_ID = "channelId";
    public static final String ACCESS_EXPIRY_INTERVAL = "expiryInterval";
    public static final String ACCESS_TIMESTAMP = "timestamp";
    public static final String ACCESS_RAND = "rand";
    public static final String ACCESS_TOKEN = "accessToken";

    static final String QUANTUM_URL = "https://quantum.hmcp.example/hmcp";
    static final String COUNTLY_URL = "https://countly.hmcp.example";

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final HmcpManager INSTANCE = new HmcpManager();

    /** 0: the player view is torn down with its surface; 1: it always is. */
    public int renderType;
    /** Device models whose surface must be closed with the stream. */
    public List<String> surfaceTypeList = new ArrayList<>();

    /**
     * The application context, set in init so that this long-lived singleton does not keep an
     * activity alive.
     */
    private Context context;
    private HmcpRequest request;
    /**
     * One request object shared by all callers until quitManager swaps in a fresh one.
     */
    private ApplyRequestData applyRequest = new ApplyRequestData();
    private List<ResolutionInfo> resolutions;
    private AndroidDeviceInfo deviceInfo;

    private HmcpManager() {
    }

    public static HmcpManager getInstance() {
        return INSTANCE;
    }

    /** Keeps the session's access token and its terms; the next requests are signed with them. */
    public void updateToken(String token, long timestamp, long expiryInterval, String rand, OnUpdateTokenListener listener) {
        // An empty or null token fails without touching the stored values; the listener must be
        // non-null, since both paths call it.
        if (TextUtils.isEmpty(token)) {
            listener.fail("access token is empty");
            return;
        }
        CountlyUtil.mAccessToken = token;
        CountlyUtil.mQuantumTimestamp = timestamp;
        CountlyUtil.mExpiryInterval = expiryInterval;
        CountlyUtil.mRand = rand;
        listener.success();
    }

    /** Fetches the device id and then the global config; the listener hears when both are in. */
    public void init(Bundle args, Context context, OnInitCallBackListener listener) {
        this.context = context.getApplicationContext();
        String channelId = args.getString(CHANNEL_ID);
        String accessKeyId = args.getString(ACCESS_KEY_ID);
        CountlyUtil.mChannelId = channelId;
        CountlyUtil.mAccessKey = accessKeyId;
        CountlyUtil.mAccessToken = args.getString(ACCESS_TOKEN);
        CountlyUtil.mExpiryInterval = args.getLong(ACCESS_EXPIRY_INTERVAL);
        CountlyUtil.mQuantumTimestamp = args.getLong(ACCESS_TIMESTAMP);
        CountlyUtil.mRand = args.getString(ACCESS_RAND);
        request = new HmcpRequest(this.context, null, listener);
        // The saved device id is used here, and it is "" on a first run, before any id has been
        // stored.
        request.setSession(channelId, accessKeyId, getDeviceId(this.context));
        request.getDeviceId();
    }

    /**
     * Asks whether the user may play the game now (the trial check); the listener hears true, or
     * the server's reason why not.
     */
    public void getGameArchiveStatus(String packageName, UserInfo userInfo, OnSaveGameCallBackListener listener) {
        // Requires init, because request stays null until then.
        request.getGameArchiveStatus(packageName, userInfo, listener);
    }

    public String getQuantumUrl() {
        return serverUrl(QUANTUM_URL);
    }

    public String getCountlyUrl() {
        return serverUrl(COUNTLY_URL);
    }

    private static String serverUrl(String url) {
        String server = System.getProperty("stub.server");
        if (TextUtils.isEmpty(server)) {
            return url;
        }
        // Keeps the path that follows the host in the fixed URL. For QUANTUM_URL, the first slash
        // after "//" starts "/hmcp", so the result is the stub server plus "/hmcp". COUNTLY_URL
        // has no slash after its host, so indexOf gives -1 and the stub server alone is returned.
        int path = url.indexOf('/', url.indexOf("//") + 2);
        return server + (path < 0 ? "" : url.substring(path));
    }

    /** The device id init fetched, or the one saved last time. */
    public String getDeviceId(Context context) {
        // Returns "" when nothing has been saved under that key.
        return DataUtils.getSharedInstance(context).getPreferences("key_preference_did", "");
    }

    public ScreenInfo getScreenInfo(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        ScreenInfo info = new ScreenInfo();
        info.dpi = String.valueOf(metrics.densityDpi);
        // The long side comes first whatever the orientation: a 1080 by 2400 pixel screen gives
        // "2400x1080" in both portrait and landscape.
        info.resolution = Math.max(metrics.widthPixels, metrics.heightPixels) + "x" + Math.min(metrics.widthPixels, metrics.heightPixels);
        return info;
    }

    /** The device as the apply request describes it; rebuilt when the device id changes. */
    public AndroidDeviceInfo getAndroidDeviceInfo(Context context, String deviceId) {
        // Cached per id. TextUtils.equals treats two nulls as equal, so repeated calls with a null
        // id reuse the cache. The channel number is the one current when the info was built.
        if (deviceInfo == null || !TextUtils.equals(deviceInfo.id, deviceId)) {
            ScreenInfo screen = getScreenInfo(context);
            AndroidDeviceInfo info = new AndroidDeviceInfo();
            info.id = deviceId;
            info.androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            info.brand = Build.BRAND;
            info.model = Build.MODEL;
            info.osVersion = Build.VERSION.RELEASE;
            info.sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
            info.resolution = screen.resolution;
            info.dpi = screen.dpi;
            info.clientType = Constants.ANDROID_TYPE;
            info.channelNumber = CountlyUtil.mChannelId;
            deviceInfo = info;
        }
        return deviceInfo;
    }

    public ApplyRequestData getmApplyRequest() {
        return applyRequest;
    }

    public List<ResolutionInfo> getResolutionDatas() {
        return resolutions;
    }

    /** The resolutions the instance offers (the color is what the SDK's list shows them in). */
    public void setResolutionDatas(int color, List<ResolutionInfo> resolutions) {
        // Stores the caller's list itself, so later changes to that list show through
        // getResolutionDatas.
        this.resolutions = resolutions;
    }

    public String getCloudId() {
        return CountlyUtil.mCloudID;
    }

    /** The player draws into a TextureView, the render view that can be screenshot. */
    public int getVideoViewType(Context context) {
        return IjkVideoView.RENDER_TEXTURE_VIEW;
    }

    /** The session is over: the next apply starts afresh. */
    public void quitManager(Context context) {
        // Only the apply request is replaced; device info, resolutions and the CountlyUtil values
        // stay as they are.
        applyRequest = new ApplyRequestData();
    }
}
