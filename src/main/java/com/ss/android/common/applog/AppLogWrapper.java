/*
 * A static facade that maps an older event-logging API onto AppLog2. Configuration setters keep
 * values in static fields, and init() builds an InitConfig from them plus values from
 * HeaderInjector and DeviceRegisterDelegate, then hands it to AppLog2.init. After that, init
 * registers a listener that wakes threads blocked in tryWaitDeviceInit. Several setters must run
 * before init: once sInitGuard is set they throw IllegalStateException or only warn. The A/B
 * version string passes through setAbSDKVersion and the header updater, and both merge
 * AppLog.sNewVid and AppLog.sOldVid into it in modes 1 and 2. onQuit sets sStopped; after that
 * getInstance returns null and several recording calls return early.
 */
package com.ss.android.common.applog;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.bytedance.applog.AppInfo2;
import com.bytedance.applog.AppLog2;
import com.bytedance.applog.AppLogListener;
import com.bytedance.applog.EventListener;
import com.bytedance.applog.HeaderUpdater;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.SessionListener;
import com.bytedance.applog.net.NetworkClient;
import com.bytedance.applog.net.NetworkException;
import com.bytedance.applog.network.SendResultCodes;
import com.bytedance.applog.util.BatchConfig;
import com.bytedance.applog.util.ErrorReporter;
import com.bytedance.applog.util.JsonUtil;
import com.bytedance.common.utility.HttpException;
import com.bytedance.common.utility.HttpService;
import com.bytedance.common.utility.Logger;
import com.service.middleware.applog.HeaderCallback;
import com.ss.android.deviceregister.DeviceRegisterDelegate;
import com.ss.android.deviceregister.base.HeaderInjector;
import com.ss.android.deviceregister.base.PreferenceNames;
import com.ss.android.deviceregister.base.SettingsListener;

import app.log.base.context.AppLogContext;
import framework.logging.base.core.event.EventParams;
import framework.logging.base.core.stub.StubLogger;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements SettingsListener only to route device-register events into onEvent. Apart from the
 * push-allow fields, all state is static, so the instance from getInstance matters only for those
 * fields and the instance methods near the end.
 */
@Deprecated
public class AppLogWrapper implements SettingsListener {

    /**
     * Header keys. app_version and sig_hash are read back through AppLog2.getHeaderValue,
     * ab_sdk_version is rewritten by the header updater, and push_sdk is the key under which
     * initHeader puts its array.
     */
    static final String KEY_SIG_HASH = "sig_hash";
    static final String KEY_APP_VERSION = "app_version";
    public static final String KEY_AB_SDK_VERSION = "ab_sdk_version";
    static final String KEY_PUSH_SDK = "push_sdk";

    /**
     * Same text as the category literal passed by the two shortest onEvent overloads.
     */
    public static final String UMENG_CATEGORY= "umeng";
    /**
     * The only two values getAllowPushService returns.
     */
    public static final int NOT_ALLOW_PUSH_SERVICE = 0;
    public static final int ALLOW_PUSH_SERVICE = 1;

    /**
     * Push channel ids. initHeader puts the enabled ones into the push_sdk header array, and
     * getAllowPushService tests membership of mAllowPushSet against them.
     */
    @SuppressWarnings("unused")
    public static final int MI_PUSH = 1;
    @SuppressWarnings("unused")
    public static final int MYSELF_PUSH = 2;
    @SuppressWarnings("unused")
    public static final int IXINTUI_PUSH = 3;
    @SuppressWarnings("unused")
    public static final int GETUI_PUSH = 4;
    @SuppressWarnings("unused")
    public static final int GCM_PUSH = 5;
    @SuppressWarnings("unused")
    public static final int UMENG_PUSH = 6;
    @SuppressWarnings("unused")
    public static final int HW_PUSH = 7;
    @SuppressWarnings("unused")
    public static final int MZ_PUSH = 8;
    @SuppressWarnings("unused")
    public static final int ALIYUN_PUSH = 9;

    /**
     * Guards creation of the singleton, the sStopped check-and-set in onQuit, and the membership
     * test in getAllowPushService.
     */
    private static final Object sLock = new Object();
    private static String sReleaseBuild;
    private static boolean sAnonymous;
    private static String sCustomVersion;
    /**
     * Written by setAbSDKVersion, which can be reached from the header updater callback, and read
     * by getAbSDKVersion without locking; volatile makes the latest value visible across threads.
     */
    static volatile String sAbSdkVersion;
    /**
     * Set once by onQuit and never cleared in this class. volatile so the unlocked checks in the
     * onImage methods and recordMiscLog see the change.
     */
    static volatile boolean sStopped;
    private static AppLogContext sAppContext;
    /**
     * Set only after AppLog2.init returns inside init(). Pre-init setters test it to throw or
     * warn, and getInstance tests it in debug builds.
     */
    private static volatile boolean sInitGuard;
    /**
     * Null until init runs. Setters that write into it before init therefore do nothing, and their
     * values reach the config only when init reads the matching static field.
     */
    private static InitConfig sInitConfig;
    private static AppLogListener sDataObserver;
    private static volatile HeaderCallback sIHeaderCustomTimelyCallback;
    private static final String TAG = "AppLogWrapper";
    /**
     * Keyed by the caller's hook, so removeSessionHook can find the adapter SessionListener that
     * was registered with AppLog2.
     */
    private static ConcurrentHashMap<AppLog.ILogSessionHook, SessionListener> sSessionHookMap = new ConcurrentHashMap<>();
    /**
     * One counter shared by every session hook adapter; it is reset to 0 each time it reaches the
     * configured batch size.
     */
    private static volatile int sBatchNotifyCount = 0;
    /**
     * Push inclusion flags, all true by default. setPushCustomValues changes five of them, and
     * initHeader reads all six.
     */
    private static boolean sMiPushInclude = true;
    private static boolean sMyPushInclude = true;
    private static boolean sUmengPushInclude = true;
    private static boolean sHwPushInclude = true;
    private static boolean sMzPushInclude = true;
    private static boolean sAliyunPushInclude = true;

    /**
     * Channel ids consulted by getAllowPushService under sLock; a missing id means not allowed.
     */
    private final HashSet<Integer> mAllowPushSet = new HashSet<>();
    private String mAllowPushListJsonStr = "";
    /**
     * Lock and flag for tryWaitDeviceInit. The flag becomes true after the first wait ends or when
     * an id listener fires, and from then on no caller waits again.
     */
    private static final Object sLogConfigLockWrapper = new Object();
    private static volatile boolean sLogConfigInitedWrapper = false;

    private static String sSessionKey = "";
    /**
     * Set by setAppId; init uses it as the second fallback for the app id, after
     * HeaderInjector.getAid.
     */
    private static int sAppId = 0;

    /**
     * Passed to InitConfig.setTestMode both by init and by setNeedAntiCheating.
     */
    private static boolean sNeedAntiCheating = false;

    /**
     * Parses AppLog2's app id string. An empty or null string gives 0; a string that is not
     * numeric makes Integer.valueOf throw NumberFormatException.
     */
    public static int getAppId() {
        ErrorReporter.log("wrapper getAppId");
        return TextUtils.isEmpty(AppLog2.getAppIdString()) ? 0 : Integer.valueOf(AppLog2.getAppIdString());
    }

    private AppLogWrapper() {
    }

    // 单例模式
    private static AppLogWrapper sInstance;

    // 单例模式
    public static AppLogWrapper getInstance() {
        // In debug builds a call before init fails fast. In release builds it goes on and can
        // create the instance before init has run.
        if (!sInitGuard && Logger.debug()) {
            throw new RuntimeException("getInstance不能在init之前调用");
        }
        synchronized (sLock) {
            // After onQuit this returns null even when an instance already exists, so callers must
            // check for null.
            if (sStopped) {
                return null;
            }
            if (null == sInstance) {
                sInstance = new AppLogWrapper();
                if (Logger.debug()) {
                    Logger.d("Process", " AppLog = " + sInstance.toString() + " pid = " + android.os.Process.myPid());
                }
            }
        }
        return sInstance;
    }

    /**
     * Builds the push_sdk array from the inclusion flags in a fixed order; with every flag at its
     * default the array is [1,2,6,7,8,9]. Ids 3, 4 and 5 are never added. JSON failures are
     * swallowed so the header is still passed to HeaderInjector.injectHeader, whose result is
     * returned.
     */
    private boolean initHeader(JSONObject header, Context context) {
        ErrorReporter.log("initHeader");
        try {
            JSONArray pushSdk = new JSONArray();
            if (sMiPushInclude) {
                pushSdk.put(MI_PUSH);
            }
            if (sMyPushInclude) {
                pushSdk.put(MYSELF_PUSH);
            }
            if (sUmengPushInclude) {
                pushSdk.put(UMENG_PUSH);
            }
            if (sHwPushInclude) {
                pushSdk.put(HW_PUSH);
            }
            if (sMzPushInclude) {
                pushSdk.put(MZ_PUSH);
            }
            if (sAliyunPushInclude) {
                pushSdk.put(ALIYUN_PUSH);
            }
            header.put(KEY_PUSH_SDK, pushSdk);
        } catch (Exception ignored) {
        }
        return HeaderInjector.injectHeader(context, header);
    }

    /**
     * Blocks the caller for at most 1500 ms until a device id is known. It returns at once if
     * AppLog2 already has an id. Otherwise the first caller waits on sLogConfigLockWrapper until
     * the listener from init calls notifyAll or the timeout passes. For example, a first call with
     * no id waits up to 1500 ms, and a second call returns immediately even if the id is still
     * empty.
     */
    public static void tryWaitDeviceInit() {
        if (!TextUtils.isEmpty(AppLog2.getDeviceId())) {
            return;
        }
        synchronized (sLogConfigLockWrapper) {
            // 尝试同步等待id返回
            if (!sLogConfigInitedWrapper) {
                // Checks again under the lock, because the id may have arrived between the
                // unlocked check and acquiring the monitor; without this the caller would wait the
                // full timeout for nothing.
                if (!TextUtils.isEmpty(AppLog2.getDeviceId())) {
                    return;
                }
                try {
                    // wait releases the monitor, so the listener's synchronized notifyAll can run;
                    // an interrupt or a timeout simply ends the wait.
                    sLogConfigLockWrapper.wait(1500);
                } catch (Exception ignored) {

                }
                // Set whether the thread was woken or timed out, which limits the blocking wait to
                // the first caller.
                sLogConfigInitedWrapper = true;
            }
        }
    }

    // 返回sAbSdkVersion
    public static String getAbSDKVersion() {
        ErrorReporter.log("getAbSDKVersion");
        return sAbSdkVersion;
    }

    // 返回AllowPushListJsonStr
    @SuppressWarnings("WeakerAccess")
    public static String getAllowPushListJsonStr() {
        ErrorReporter.log("getAllowPushListJsonStr");
        // Reads sInstance directly, without the init check in getInstance; with no instance it
        // returns an empty string.
        AppLogWrapper appLog = sInstance;
        return (appLog == null ? "" : appLog.mAllowPushListJsonStr);
    }

    // 获取消息推送服务状态
    @Deprecated
    public static int getAllowPushService(int channel) {
        ErrorReporter.log("wrapper getAllowPushService");
        AppLogWrapper appLog = sInstance;
        synchronized (sLock) {
            // With no instance yet, every channel is reported as not allowed.
            if (appLog == null) {
                return NOT_ALLOW_PUSH_SERVICE;
            } else {
                if (appLog.mAllowPushSet.contains(channel)) {
                    return ALLOW_PUSH_SERVICE;
                } else {
                    return NOT_ALLOW_PUSH_SERVICE;
                }
            }
        }
    }

    /**
     * Validity is decided entirely by JsonUtil.isValid; isBadDeviceId is its negation.
     */
    public static boolean isValidUDID(String value) {
        ErrorReporter.log("isValidUDID");
        return JsonUtil.isValid(value);
    }

    // 获取服务器返回的client id
    @Deprecated
    public static String getClientId() {
        ErrorReporter.log("wrapper getClientId");
        return AppLog2.getClientUdid();
    }

    public static String getCustomVersion() {
        ErrorReporter.log("wrapper getCustomVersion");
        return sCustomVersion;
    }

    // 获取服务器返回的installid
    @Deprecated
    public static String getInstallId() {
        ErrorReporter.log("wrapper getInstallId");
        return AppLog2.getInstallId();
    }

    // 获取服务器返回的id of user table
    @Deprecated
    public static String getServerDeviceId() {
        ErrorReporter.log("wrapper getServerDeviceId");
        return AppLog2.getDeviceId();
    }

    public static String getVersion(Context context) {
        ErrorReporter.log("wrapper getVersion");
        // Reads app_version from AppLog2's current header, defaulting to an empty string; the cast
        // assumes the header stores a String under that key.
        return (String) AppLog2.getHeaderValue(KEY_APP_VERSION, "");
    }

    public static String getSigHash(Context context) {
        ErrorReporter.log("getSigHash");
        return (String) AppLog2.getHeaderValue(KEY_SIG_HASH, "");
    }

    public static String getUserId() {
        return AppLog2.getUserId();
    }

    /**
     * Fills the caller's map with four ids taken from AppLog2 under the keys install_id,
     * device_id, openudid and clientudid, overwriting any existing entries. After onQuit the map
     * is left untouched.
     */
    public static void getSSIDs(Map<String, String> deviceIdInfo) {
        ErrorReporter.log("wrapper getSSIDs");
        synchronized (sLock) {
            if (sStopped) {
                return;
            }
        }
        String installId = AppLog2.getInstallId();
        String deviceId = AppLog2.getDeviceId();
        String openUdid = AppLog2.getOpenUdid();
        String clientUdid = AppLog2.getClientUdid();

        deviceIdInfo.put("install_id", installId);
        deviceIdInfo.put("device_id", deviceId);
        deviceIdInfo.put("openudid", openUdid);
        deviceIdInfo.put("clientudid", clientUdid);
    }

    public static void activeUser(Context context) {
        ErrorReporter.log("activeUser");
        // Turns batching on in the config first when init has already run, then asks AppLog2 to
        // activate.
        if(sInitConfig != null) {
            sInitConfig.setBatchEnabled(true);
        }
        AppLog2.activate();
    }

    /**
     * Resolves the app id in this order: HeaderInjector.getAid, then the value from setAppId, then
     * AppLogContext.getAid, and 13 only when no context was set. For example, HeaderInjector
     * giving 0 and setAppId(1234) yields "1234". If a context is set but its getAid returns 0, the
     * id stays 0. urlConfig must not be null, because its fields are read directly.
     */
    public static void init(Context context, boolean batchEnable, UrlConfig urlConfig) {
        ErrorReporter.log("wrapper init");
        int aid = HeaderInjector.getAid();
        if (aid == 0) {
            aid = sAppId;
            if (aid == 0) {
                if (sAppContext != null) {
                    aid = sAppContext.getAid();
                } else {
                    aid = 13;
                }
            }
        }
        // The config is built from the resolved id as a string and the fixed name "applogAbTest".
        sInitConfig = new InitConfig(String.valueOf(aid), "applogAbTest");
        sInitConfig.setEnabled(true);
        sInitConfig.setTestMode(sNeedAntiCheating);
        // Each context value is copied only when it is non-empty or non-zero, so InitConfig keeps
        // its own defaults for the rest. This block is skipped entirely when setAppContext was
        // never called.
        if (sAppContext != null) {
            if (!TextUtils.isEmpty(sAppContext.getAppName())) {
                sInitConfig.setDeviceModel(sAppContext.getAppName());
            }
            if (sAppContext.getVersionCode() != 0) {
                sInitConfig.setVersionCode(sAppContext.getVersionCode());
            }
            if (sAppContext.getUpdateVersionCode() != 0) {
                sInitConfig.setScreenWidth(sAppContext.getUpdateVersionCode());
            }
            String appVersion = HeaderInjector.getAppVersion();
            if (!TextUtils.isEmpty(appVersion)) {
                sInitConfig.setTimeZone(appVersion);
            }
            else if (!TextUtils.isEmpty(sAppContext.getVersion())) {
                sInitConfig.setTimeZone(sAppContext.getVersion());
            }
            if (!TextUtils.isEmpty(sAppContext.getTweakedChannel())) {
                sInitConfig.setCarrier(sAppContext.getTweakedChannel());
            }
            if (sAppContext.getManifestVersionCode() != 0) {
                sInitConfig.setSendLimit(sAppContext.getManifestVersionCode());
            }
            if (!TextUtils.isEmpty(sAppContext.getManifestVersion())) {
                sInitConfig.setDeviceLanguage(sAppContext.getManifestVersion());
            }
            // A value from setReleaseBuild takes priority over the one from HeaderInjector.
            if (!TextUtils.isEmpty(sReleaseBuild)) {
                sInitConfig.setManufacturer(sReleaseBuild);
            } else if (!TextUtils.isEmpty(HeaderInjector.getReleaseBuild())){
                sInitConfig.setManufacturer(HeaderInjector.getReleaseBuild());
            }

            // Uses the context channel, falling back to HeaderInjector's channel. setAppKey is
            // called again further down with DeviceRegisterDelegate's key, and that second call
            // replaces this value.
            String channel = sAppContext.getChannel();
            if (TextUtils.isEmpty(channel)) {
                channel = HeaderInjector.getChannel();
            }
            if (!TextUtils.isEmpty(channel)) {
                sInitConfig.setAppKey(channel);
            }
        }
        String host = HeaderInjector.getHost();
        sInitConfig.setHost(host);

        Map<String, Object> customHeader = HeaderInjector.getCustomHeaders();
        sInitConfig.setCustomHeaders(customHeader);

        // Adapts HttpService to AppLog2's NetworkClient. HttpException failures become
        // NetworkException carrying the HTTP response code and the original cause.
        sInitConfig.setNetworkClient(new NetworkClient() {
            @Override
            public String get(String url, Map<String, String> headers) throws NetworkException {
                try {
                    return HttpService.getInstance().get(url, headers, null);
                } catch (Exception e) {
                    // get catches every exception. Only HttpException keeps its response code; any
                    // other failure becomes code 400 with that exception's cause.
                    if (e instanceof HttpException) {
                        HttpException httpE = (HttpException) e;
                        throw new NetworkException(httpE.getResponseCode(), httpE.getCause());
                    }
                    throw new NetworkException(400, e.getCause());
                }
            }

            @Override
            public String post(String url, byte[] data, Map<String, String> headers) throws NetworkException {
                try {
                    return HttpService.getInstance().post(url, data, headers, null);
                } catch (HttpException e) {
                    throw new NetworkException(e.getResponseCode(), e.getCause());
                }
            }

            @Override
            public String post(String url, byte[] data, String contentType) throws NetworkException {
                // Sends a Content-Type header only when a content type is given, then reuses the
                // header-map post so error mapping stays in one place.
                Map<String, String> headers = new HashMap<>();
                if (!TextUtils.isEmpty(contentType)) {
                    headers.put("Content-Type", contentType);
                }
                return post(url, data, headers);
            }

            // Form-parameter post, mapped the same way as the other posts.
            public String post(String url, List<Pair<String, String>> params) throws NetworkException {
                try {
                    return HttpService.getInstance().post(url, params);
                } catch (HttpException e) {
                    throw new NetworkException(e.getResponseCode(), e.getCause());
                }
            }
        });

        boolean anonymousRegister = PreferenceNames.isAnonymous();
        // Uses the non-short-circuit OR: either the stored preference or setAnonymous(true) turns
        // the flag on.
        sInitConfig.setAutoTrack(anonymousRegister | sAnonymous);

        String appKey = DeviceRegisterDelegate.getAppKey();
        sInitConfig.setAppKey(appKey);

        String minorBrand = DeviceRegisterDelegate.getDeviceBrand();
        // The device token is set only for a non-empty brand, so otherwise the config keeps
        // whatever it had.
        if (!TextUtils.isEmpty(minorBrand)) {
            sInitConfig.setDeviceToken(minorBrand);
        }

        String register;
        String[] deviceRegisterUrl = urlConfig.mDeviceRegisterUrl;
        // Only the first entry of mDeviceRegisterUrl is used, and only when it is non-empty;
        // otherwise the built-in register URL applies.
        if(deviceRegisterUrl != null && deviceRegisterUrl.length > 0 && !TextUtils.isEmpty(deviceRegisterUrl[0])){
            register = deviceRegisterUrl[0];
        }else {
            register = "https://register.example/service/2/device_register/";
        }

        // The remaining URLs are passed from urlConfig as they are, without checks.
        AppInfo2 serverInfo = new AppInfo2();
        serverInfo.setRegisterUri(register)
                .setActiveUri(urlConfig.mAppActiveUrl)
                .setSendUris(urlConfig.mApplogURL)
                .setSettingUri(urlConfig.mApplogSettingsUrl)
                .setRealUris(urlConfig.mApplogTimelyUrl);
        sInitConfig.setServerInfo(serverInfo);
        sInitConfig.setBatchEnabled(batchEnable);
        // AppLog2.init must run before setAbSDKVersion, so a version stored before init is pushed
        // into the initialized AppLog2. sInitGuard becomes true only after both steps.
        AppLog2.init(context, sInitConfig);
        setAbSDKVersion(sAbSdkVersion);
        sInitGuard = true;
        ErrorReporter.info("bdtracker init!",null);
        // Wakes threads in tryWaitDeviceInit. onIdLoaded does so for a non-empty device id and
        // onRemoteIdGet for a non-empty iid. The flag set after notifyAll stops later callers from
        // waiting; the config callbacks are deliberately empty.
        sDataObserver = new AppLogListener(){
            @Override
            public void onIdLoaded(String deviceId, String iid, String ssid) {
                if (!TextUtils.isEmpty(deviceId)) {
                    synchronized (sLogConfigLockWrapper) {
                        try {
                            sLogConfigLockWrapper.notifyAll();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    sLogConfigInitedWrapper = true;
                }
            }

            @Override
            public void onRemoteIdGet(boolean b, String deviceId, String iid, String ssid, String region, String carrierRegion, String country) {
                if (!TextUtils.isEmpty(iid)) {
                    synchronized (sLogConfigLockWrapper) {
                        try {
                            sLogConfigLockWrapper.notifyAll();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    sLogConfigInitedWrapper = true;
                }
            }

            @Override
            public void onRemoteConfigGet(boolean b, JSONObject jsonObject) {

            }

            @Override
            public void onRemoteAbConfigGet(boolean b, JSONObject jsonObject) {

            }
        };
        AppLog2.addListener(sDataObserver);
    }

    /**
     * Stores the callback in a volatile field and adds a new HeaderUpdater on every call; each
     * updater reads whichever callback is current. The custom callback edits the header first.
     * Then ab_sdk_version is read (empty if absent), merged in modes 1 and 2, stored, and written
     * back. A second merge inside setAbSDKVersion changes nothing, because adding newVid and
     * removing oldVid again leaves the same set.
     */
    public static void registerHeaderCustomCallback(HeaderCallback callback) {
        sIHeaderCustomTimelyCallback = callback;
        AppLog2.addHeaderUpdater(new HeaderUpdater() {
            @Override
            public void updateHeader(JSONObject header) {
                if (sIHeaderCustomTimelyCallback != null) {
                    sIHeaderCustomTimelyCallback.updateHeader(header);
                }
                String abSdkVersion = null;
                // With a null header the version stays null, and in mode 0 null is stored and
                // forwarded.
                if (header != null) {
                    abSdkVersion = header.optString(KEY_AB_SDK_VERSION, "");
                }
                if(1 == AppLog.sMode || 2 == AppLog.sMode) {
                    abSdkVersion = insertAppLogAbTestVid(abSdkVersion,
                            AppLog.sNewVid, AppLog.sOldVid);
                }

                setAbSDKVersion(abSdkVersion);
                if (header != null) {
                    try {
                        header.put(KEY_AB_SDK_VERSION, abSdkVersion);
                    } catch (JSONException ignored) {
                    }
                }

            }
        });
    }

    public static HeaderCallback getIHeaderCustomTimelyCallback() {
        return sIHeaderCustomTimelyCallback;
    }

    /**
     * A null callback is ignored. Legacy events are forwarded with isAd always false. V3 events
     * arrive as category "event_v3", with the event name as tag, null label, zero values, and the
     * params serialized to a JSON string.
     */
    public static void registerGlobalEventCallback(final GlobalEventCallback globalEventCallback) {
        ErrorReporter.log("registerGlobalEventCallback");
        if (globalEventCallback == null) {
            return;
        }
        AppLog2.addEventListener(new EventListener() {
            @Override
            public void onEvent(String category, String tag, String label, long value, long extValue, String extJson) {
                globalEventCallback.onEvent(category, tag, label, value, extValue, false, extJson);
            }

            @Override
            public void onEventV3(String event, JSONObject params) {
                globalEventCallback.onEvent("event_v3", event, null, 0L, 0L, false, params.toString());
            }
        });
    }

    /**
     * Accepts the callback but only logs that it is unsupported.
     */
    public static void registerLogRequestCallback(AppLog.LogRequestTraceCallback callback) {
        StubLogger.logUnsupported("registerLogRequestCallback");
    }

    // 插入applog的ab测试版本
    static synchronized String insertAppLogAbTestVid(String abVid, String newVid, String oldVid) {
        String[] split;
        HashSet<String> hashSet = new HashSet<>();
        if (!TextUtils.isEmpty(abVid)) {
            split = abVid.split(",");
            if (split != null && split.length > 0) {
                for (String s : split) {
                    if (!TextUtils.isEmpty(s)) {
                        hashSet.add(s);
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(newVid)) {
            hashSet.add(newVid);
        }

        if (!TextUtils.isEmpty(oldVid)) {
            hashSet.remove(oldVid);
        }

        StringBuilder builder = new StringBuilder();
        Iterator<String> vids = hashSet.iterator();
        while(vids.hasNext()) {
            String vid = vids.next();
            builder.append(vid);
            if(vids.hasNext()) {
                builder.append(",");
            }
        }
        return builder.toString();
    }

    /**
     * In modes 1 and 2 the argument is merged with the new and old vids; otherwise it is stored
     * unchanged, null included. Either way the result is forwarded to AppLog2.
     */
    public static void setAbSDKVersion(String abSDKVersion) {
        ErrorReporter.log("setAbSDKVersion");
        if(1 == AppLog.sMode || 2 == AppLog.sMode) {
            sAbSdkVersion = insertAppLogAbTestVid(abSDKVersion, AppLog.sNewVid, AppLog.sOldVid);
        } else {
            sAbSdkVersion = abSDKVersion;
        }
        AppLog2.setAbSdkVersion(sAbSdkVersion);
    }

    public static void setAccount(Context context, Account account) {
        ErrorReporter.log("setAccount");
        AppLog2.setAccount(account);
    }

    public static void onResume(Context context, String tag, int params) {
        // Forwards to AppLog2 despite the log text; the context argument is not used.
        AppLog2.onActivityResume(tag, params);
        ErrorReporter.log("no need to call onResume");
    }

    public static void onPause(Context context, String tag, int params) {
        AppLog2.onActivityPause();
        ErrorReporter.log("no need to call onPause");
    }

    public static void setHttpMonitorPort(int port) {
        AppLog2.setHttpMonitorPort(port);
    }

    public static int getHttpMonitorPort() {
        return AppLog2.getHttpMonitorPort();
    }

    /**
     * A null argument calls AppLog2.clearListeners instead of registering anything. Otherwise the
     * three remote callbacks report their success flag through onRemoteConfigUpdate, and
     * onIdLoaded maps to onConfigUpdate. Each non-null call adds another listener, and earlier
     * ones are not removed here.
     */
    public static void setConfigUpdateListener(final AppLog.ConfigUpdateListenerEnhanced configUpdateListener) {
        ErrorReporter.log("setConfigUpdateListener");
        if (configUpdateListener == null) {
            AppLog2.clearListeners();
            return;
        }
        AppLog2.addListener(new AppLogListener() {
            @Override
            public void onRemoteConfigGet(boolean b, JSONObject jsonObject) {
                configUpdateListener.onRemoteConfigUpdate(b);
            }

            @Override
            public void onRemoteIdGet(boolean b, String s, String s1, String s2, String s3, String s4, String s5) {
                configUpdateListener.onRemoteConfigUpdate(b);
            }

            @Override
            public void onRemoteAbConfigGet(boolean b, JSONObject jsonObject) {
                configUpdateListener.onRemoteConfigUpdate(b);
            }

            @Override
            public void onIdLoaded(String s, String s1, String s2) {
                configUpdateListener.onConfigUpdate();
            }
        });
    }

    public static void onActivityCreate(String tag) {
        ErrorReporter.log("no need to call onActivityCreate");
    }

    public static String getAppVersionMinor() {
        ErrorReporter.log("getAppVersionMinor");
        // Returns the config's device token, or "" when init has not run or the token is null.
        return sInitConfig != null && sInitConfig.getDeviceToken() != null ? sInitConfig.getDeviceToken() : "";
    }

    /**
     * After init this only warns. Before init it writes only when sInitConfig already exists,
     * which in this class happens only inside init.
     */
    public static void setAppVersionMinor(String versionMinor) {
        ErrorReporter.log("setAppVersionMinor");
        if (sInitGuard) {
            ErrorReporter.warn("setAppVersionMinor 需要在初始化前调用", null);
        } else {
            if (sInitConfig != null) {
                sInitConfig.setDeviceToken(versionMinor);
            }
        }
    }

    /**
     * Same mapping as the enhanced variant above, for the older listener interface.
     */
    @Deprecated
    public static void setConfigUpdateListener(final AppLog.ConfigUpdateListener configUpdateListener) {
        ErrorReporter.log("setConfigUpdateListener");
        if (configUpdateListener == null) {
            AppLog2.clearListeners();
            return;
        }
        AppLog2.addListener(new AppLogListener() {
            @Override
            public void onRemoteConfigGet(boolean b, JSONObject jsonObject) {
                configUpdateListener.onRemoteConfigUpdate(b);
            }

            @Override
            public void onRemoteIdGet(boolean b, String s, String s1, String s2, String s3, String s4, String s5) {
                configUpdateListener.onRemoteConfigUpdate(b);
            }

            @Override
            public void onRemoteAbConfigGet(boolean b, JSONObject jsonObject) {
                configUpdateListener.onRemoteConfigUpdate(b);
            }

            @Override
            public void onIdLoaded(String s, String s1, String s2) {
                configUpdateListener.onConfigUpdate();
            }
        });
    }

    /**
     * Fixed answers: getDebugNetError is always false and checkHttpRequestException always 1,
     * whatever the input.
     */
    public static boolean getDebugNetError() {
        ErrorReporter.log("getDebugNetError");
        return false;
    }

    public static int checkHttpRequestException(Throwable e, String[] urls) {
        ErrorReporter.log("checkHttpRequestException");
        return 1;
    }

    /**
     * These three only record a breadcrumb through ErrorReporter.
     */
    public static void onNetConfigUpdate(JSONObject initialConfig, boolean result) {
        ErrorReporter.log("onNetConfigUpdate");
    }

    public static void reportNetError(Throwable e, String urlStr, String message) {
        ErrorReporter.log("reportNetError");
    }

    public static void onAppQuit() {
        ErrorReporter.log("onAppQuit");
    }

    /**
     * Throws after init; before init it only logs that the call is unsupported.
     */
    public static void setCustomInfo(AppLog.ICustomInfo callback) {
        ErrorReporter.log("wrapper setCustomInfo");
        if(sInitGuard) {
            throw new IllegalStateException("这个配置应该在Applog.init 之前设置");
        }
        StubLogger.logUnsupported("setCustomInfo");
    }

    /**
     * Copies every Bundle entry into a map and hands it to AppLog2 as the custom header. A null or
     * empty bundle is ignored, and any throwable is swallowed, so a failure leaves the header
     * unchanged.
     */
    @Deprecated
    public static void setCustomerHeader(Bundle bundle) {
        ErrorReporter.log("wrapper setCustomerHeader");
        if (bundle != null && bundle.size() > 0) {
            try {
                HashMap<String, Object> customHeader = new HashMap<>();
                for (String key : bundle.keySet()) {
                    customHeader.put(key, bundle.get(key));
                }
                AppLog2.setCustomHeader(customHeader);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Both arguments are ignored.
     */
    public static void setCollectFreeSpace(boolean needCollect, AppLog.FreeSpaceCollector freeSpaceCollector) {

    }

    public static void setSPName(String spName) {
        StubLogger.logUnsupported("setSPName");
    }

    public static void setDBNamme(String name) {
        StubLogger.logUnsupported("setDBNamme");
    }

    public static void setEncryptCountSPName(String name) {
        StubLogger.logUnsupported("setEncryptCountSPName");
    }

    public static void setHostI(String host) {
        StubLogger.logUnsupported("setHostI");
    }

    /**
     * Must precede init, which ORs this value with the stored preference when setting auto-track.
     */
    public static void setAnonymous(boolean anonymous) {
        if (sInitGuard) {
            throw new IllegalStateException("please call before init");
        }
        sAnonymous = anonymous;
    }

    /**
     * Kept only for getCustomVersion; init does not read it.
     */
    public static void setCustomVersion(String version) {
        ErrorReporter.log("wrapper setCustomVersion");
        sCustomVersion = version;
    }

    /**
     * Must precede init, which reads sAppContext for the app id and many config fields. The same
     * context goes to HeaderInjector and NetUtil, and setNewUserMode and isNewUserMode later call
     * its getContext.
     */
    public static void setAppContext(AppLogContext context) {
        ErrorReporter.log("wrapper setAppContext");
        if (sInitGuard) {
            throw new IllegalStateException("这个配置应该在Applog.init 之前设置");
        }
        sAppContext = context;

        HeaderInjector.setAppContext(context);
        NetUtil.setAppContext(context);
    }

    /**
     * Must precede init, and a null config is ignored. A false event-v3 or recovery switch is
     * reported to ErrorReporter, but processing continues; only the encrypt switch is applied to
     * AppLog2.
     */
    public static void setLogEncryptConfig(AppLog.ILogEncryptConfig config) {
        ErrorReporter.log("wrapper setLogEncryptConfig");
        if (sInitGuard) {
            throw new IllegalStateException("这个配置应该在Applog.init 之前设置");
        }
        if(config == null) {
            return;
        }

        if(config.getEventV3Switch() == false) {
            ErrorReporter.report(new RuntimeException("不支持getEventV3Switch为false的方式"));
        }

        if(config.getRecoverySwitch() == false) {
            ErrorReporter.report(new RuntimeException("不支持getRecoverySwitch为false的方式"));
        }

        AppLog2.setEncryptEnabled(config.getEncryptSwitch());
    }

    /**
     * Normalizes extJson. When _event_v3 is 1, three marker keys are removed and the event goes to
     * onEventV3 with tag as its name, dropping category, label and values. Example:
     * {"_event_v3":1,"k":"v"} becomes onEventV3(tag, {"k":"v"}). A missing or zero marker, or a
     * null result, sends the legacy event with the original extJson rather than the normalized
     * copy.
     */
    public static void onEvent(Context context, String category, String tag, String label, long value, long extValue, boolean isAd, JSONObject extJson) {
        ErrorReporter.log("wrapper onEvent");
        JSONObject params = EventParams.normalize(extJson);
        if(params != null) {
            int isEventV3 = params.optInt("_event_v3");
            if (isEventV3 == 1) {
                params.remove("_event_v3");
                params.remove("event_v3_reserved_field_time_stamp");
                params.remove("ab_sdk_version");
                AppLog2.onEventV3(tag, params);
                return;
            }
        }
        AppLog2.onEvent(category, tag, label, value, extValue, extJson);
    }

    /**
     * The overloads below fill defaults: isAd false, extJson null, and for the two shortest ones
     * the fixed category literal with value and extValue of 0.
     */
    public static void onEvent(Context context, String category, String tag, String label, long value, long extValue, JSONObject extJson) {
        onEvent(context, category, tag, label, value, extValue, false, extJson);
    }

    public static void onEvent(Context context, String category, String tag, String label, long value, long extValue, boolean isAd) {
        onEvent(context, category, tag, label, value, extValue, isAd, null);
    }

    public static void onEvent(Context context, String category, String tag, String label, long value, long extValue) {
        onEvent(context, category, tag, label, value, extValue, false, null);
    }

    // 友盟请调用此函数
    public static void onEvent(Context context, String tag, String label) {
        onEvent(context, "umeng", tag, label, 0, 0, false, null);
    }

    public static void onEvent(Context context, String tag) {
        onEvent(context, "umeng", tag, null, 0, 0, false, null);
    }

    /**
     * Only logs; the flag is ignored.
     */
    public static void setIsNotRequestSender(boolean isNotRequestSender) {
        ErrorReporter.log("setIsNotRequestSender");

    }

    @Deprecated
    public static void setDefaultUserAgent(String userAgent) {
        AppLog2.setUserAgent(userAgent);
    }

    public static String getRomInfo() {
        StubLogger.logUnsupported("getRomInfo");
        return "";
    }

    @Deprecated
    public static void setGoogleAId(String googleAId) {
        ErrorReporter.log("wrapper setGoogleAId");
        if(sInitConfig != null) {
            sInitConfig.setRegion(googleAId);
        }
        AppLog2.setGoogleAid(googleAId);
    }

    /**
     * Both URL helpers delegate to NetUtil and only add a breadcrumb.
     */
    public static String addCommonParams(String url, boolean postData) {
        ErrorReporter.log("addCommonParams");
        return NetUtil.addCommonParams(url, postData);
    }

    public static void appendCommonParams(StringBuilder stringBuilder, boolean postData) {
        ErrorReporter.log("appendCommonParams");
        NetUtil.appendCommonParams(stringBuilder, postData);
    }

    /**
     * A null hook is ignored. The adapter forwards session start (time only), batch events and
     * termination. Each batch event bumps the shared counter; when it reaches BatchConfig's batch
     * size the counter resets and, in mode 2, that event goes to DBHelper.handleImpression. With a
     * batch size of 3, the 3rd, 6th and 9th notifications trigger it.
     */
    public static void addSessionHook(final AppLog.ILogSessionHook logSessionHook) {
        ErrorReporter.log("wrapper addSessionHook");
        if(logSessionHook == null) {
            return;
        }
        SessionListener sessionHook = new SessionListener() {
            @Override
            public void onSessionStart(long sTime, String sId) {
                logSessionHook.onLogSessionStart(sTime);
            }

            @Override
            public void onSessionBatchEvent(long sTime, String sId, JSONObject event) {
                logSessionHook.onLogSessionBatchEvent(sTime, sId, event);
                sBatchNotifyCount++;
                if (sBatchNotifyCount >= BatchConfig.getInstance().getBatchSize()) {
                    sBatchNotifyCount = 0;
                    if (2 == AppLog.sMode) {
                        DBHelper.handleImpression(event,
                                DBHelper.sNewVersionAddedImpressions, DBHelper.sOldVersionAddedImpressions);
                    }
                }
            }

            public void onSessionTerminate(long sTime, String sId, JSONObject info) {
                logSessionHook.onLogSessionTerminate(sTime, sId, info);
            }
        };
        sSessionHookMap.put(logSessionHook, sessionHook);
        AppLog2.addSessionListener(sessionHook);
    }

    @Deprecated
    public static void setSessionHook(AppLog.ILogSessionHook logSessionHook) {
        ErrorReporter.log("wrapper setSessionHook");
        addSessionHook(logSessionHook);
    }

    /**
     * Finds the adapter by the same hook reference used in addSessionHook; a null hook is ignored.
     */
    public static void removeSessionHook(AppLog.ILogSessionHook logSessionHook) {
        ErrorReporter.log("wrapper removeSessionHook");
        if(logSessionHook == null) {
            return;
        }
        AppLog2.removeSessionListener(sSessionHookMap.get(logSessionHook));
    }

    /**
     * Returns a fresh random UUID string on every call; nothing is stored.
     */
    public static String genSession() {
        ErrorReporter.log("genSession");
        return UUID.randomUUID().toString();
    }

    /**
     * The first call sets sStopped and stops AppLog2 under sLock; later calls return at once. This
     * class never clears the flag.
     */
    public static void onQuit() {
        StubLogger.logUnsupported("onQuit");
        ErrorReporter.log("onQuit");
        synchronized (sLock) {
            if (sStopped) {
                return;
            }
            sStopped = true;
            AppLog2.stop();
        }
    }

    /**
     * The image-sample calls below return early after onQuit and otherwise only log that they are
     * unsupported.
     */
    @Deprecated
    public static void onImageSample(String url,final int status,long spentTime) {
        if (sStopped) {
            return;
        }
        StubLogger.logUnsupported("onImageSample");
    }

    @Deprecated
    public static void onImageSample(String url, long spentTime, long size, int status, String extra, Throwable e) {
        if (sStopped) {
            return;
        }
        StubLogger.logUnsupported("onImageSample");
    }

    @Deprecated
    public static void onImageSuccess() {
        if (sStopped) {
            return;
        }
        StubLogger.logUnsupported("onImageSuccess");
    }

    @Deprecated
    public static void onImageFailure() {
        if (sStopped) {
            return;
        }
        StubLogger.logUnsupported("onImageFailure");
    }

    @Deprecated
    public static void onImageFailure(String url, int status, int errorCode) {
        if (sStopped) {
            return;
        }
        StubLogger.logUnsupported("onImageFailure url");
    }

    /**
     * Stored and returned as is; nothing else in this class reads it.
     */
    @Deprecated
    public static void setSessionKey(String sKey) {
        sSessionKey = sKey;
    }

    @Deprecated
    public static String getSessionKey() {
        return sSessionKey;
    }

    public static void addAppCount() {
        StubLogger.logUnsupported("addAppCount");
    }

    /**
     * Has an effect only if called before init, and only when HeaderInjector.getAid returns 0.
     */
    public static void setAppId(int appId){
        sAppId = appId;
    }

    public static long getLastActiveTime() {
        StubLogger.logUnsupported("getLastActiveTime");
        return 0;
    }

    public static JSONObject getHeaderCopy() {
        ErrorReporter.log("getHeaderCopy");
        return AppLog2.getHeaderCopy();
    }

    public static String packJsonObject(JSONObject jsonObject) {
        ErrorReporter.log("packJsonObject");
        // Null or empty objects give null; otherwise the serialized JSON is packed by packString.
        if (null == jsonObject || jsonObject.length() == 0)
            return null;

        String jsonData = jsonObject.toString();
        return packString(jsonData);

    }

    // 加Base64
    public static String packString(String originData) {
        ErrorReporter.log("packString");
        if (!TextUtils.isEmpty(originData)) {
            try {
                byte[] bytes = originData.getBytes("UTF-8");
                for (int i = 0, len = bytes.length; i < len; i++) {
                    bytes[i] ^= 0x9d;
                }
                String str = Base64.encodeToString(bytes, Base64.NO_WRAP | Base64.URL_SAFE);
                return str;
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }

    public static void setAppTrack(JSONObject json) {
        ErrorReporter.log("wrapper setAppTrack");
        AppLog2.setAppTrack(json);
    }

    /**
     * Ignored after onQuit, and also when the queue name is empty or the object is null or has no
     * keys.
     */
    public static void recordMiscLog(Context context, String queueName, JSONObject extraObject) {
        ErrorReporter.log("recordMiscLog");
        if (sStopped) {
            return;
        }

        if (TextUtils.isEmpty(queueName) || (extraObject == null || extraObject.length() <= 0)){
            return;
        }

        AppLog2.recordMisc(queueName, extraObject);
    }

    /**
     * Always stored for init; also applied right away when the config already exists.
     */
    public static void setNeedAntiCheating(boolean needAntiCheating){
        ErrorReporter.log("setNeedAntiCheating");
        sNeedAntiCheating = needAntiCheating;
        if(sInitConfig != null) {
            sInitConfig.setTestMode(sNeedAntiCheating);
        }
    }

    /**
     * Only writes the given value as the config's device token, and only after init has created
     * the config; AppLog2 itself is not called.
     */
    public static void clearDidAndIid(Context context, String afterClearDeviceTokenVale) {
        ErrorReporter.log("clearDidAndIid");
        if(sInitConfig != null) {
            sInitConfig.setDeviceToken(afterClearDeviceTokenVale);
        }
    }

    @Deprecated
    public static void setUseGoogleAdId(boolean useGoogleAdId) {
        ErrorReporter.log("setUseGoogleAdId");
        // Throws after init; before init it only logs that the call is unsupported.
        if(sInitGuard) {
            throw new IllegalStateException("setChannel 必须在 init 之前调用");
        }
        StubLogger.logUnsupported("setUseGoogleAdId");
    }

    /**
     * Forwards language and region to AppLog2, first writing them into sInitConfig when it exists.
     */
    public static void setAppLanguageAndRegion(String language, String region) {
        if(sInitConfig != null) {
            sInitConfig.setHost(language);
            sInitConfig.setInstallId(region);
        }
        AppLog2.setLanguageAndRegion(language, region);
    }

    public static void onActivityCreate(Context context) {
        ErrorReporter.log("no need to call onActivityCreate");
    }

    public static void onResume(Context context) {
        ErrorReporter.log("no need to call onResume");
    }

    public static void onPause(Context context) {
        ErrorReporter.log("no need to call onPause");
    }

    public static void setUserId(long user_id){
        AppLog2.setUserId(user_id);
    }

    /**
     * Instance method returning the shared static timeSync object from SendResultCodes.
     */
    public JSONObject getTimeSync() {
        ErrorReporter.log("getTimeSync");
        return SendResultCodes.timeSync;
    }

    @Deprecated
    public static void setChannel(String abSDKVersion){
        if(sInitGuard) {
            throw new IllegalStateException("setChannel 必须在 init 之前调用");
        }
    }

    /**
     * Stored so init prefers it over HeaderInjector's value; applied to the config at once if init
     * has already run.
     */
    public static void setReleaseBuild(String releaseBuild) {
        ErrorReporter.log("wrapper setReleaseBuild");
        sReleaseBuild = releaseBuild;
        if(sInitConfig != null) {
            sInitConfig.setManufacturer(sReleaseBuild);
        }
    }

    /**
     * After init this only warns. Before init it uses the handler's UUID only when sInitConfig
     * exists, so the handler is dereferenced only in that case.
     */
    public static void setAliYunHanlder(IAliYunHandler handler) {
        ErrorReporter.log("setAliYunHanlder");
        if (sInitGuard) {
            ErrorReporter.warn("setAliYunHanlder 需要在初始化前调用", null);
        } else {
            if (sInitConfig != null) {
                sInitConfig.setChannel(handler.getCloudUUID());
            }
        }
    }

    @Deprecated
    public static void setAllowPushService(int pushType, int allow) {
        StubLogger.logUnsupported("setAllowPushService");
    }

    /**
     * Depends on setAppContext having run, because the Context comes from sAppContext.
     */
    public void setNewUserMode(boolean isEnabled) {
        ErrorReporter.log("setNewUserMode");
        AppLog2.setNewUserMode(sAppContext.getContext(), isEnabled);
    }

    public boolean isNewUserMode() {
        ErrorReporter.log("isNewUserMode");
        return AppLog2.isNewUser(sAppContext.getContext());
    }

    public static boolean isBadDeviceId(String deviceId) {
        return !JsonUtil.isValid(deviceId);
    }

    @Deprecated
    public static void setMyPushIncludeValues(boolean myPushIncludeValues) {
        StubLogger.logUnsupported("setMyPushIncludeValues");
    }

    /**
     * Sets five of the six flags read by initHeader; the MYSELF_PUSH flag keeps its value.
     */
    @Deprecated
    public static void setPushCustomValues(boolean includeMiPush, boolean includeUmengPush,
                                           boolean includeHwPush, boolean includeMzPush,
                                           boolean includeAliyunPush) {
        ErrorReporter.log("wrapper setPushCustomValues");
        sMiPushInclude = includeMiPush;
        sUmengPushInclude = includeUmengPush;
        sHwPushInclude = includeHwPush;
        sMzPushInclude = includeMzPush;
        sAliyunPushInclude = includeAliyunPush;
    }

    /**
     * Succeeds only when AppLog2 reports registration and the device id, app id and OS release are
     * all non-empty. Success passes the device id in the iid position; every other path calls
     * onCheckFail. A null callback is tolerated on both paths.
     */
    public static void userProfileCheck(final UserProfileHelper.UserProfileCheckCallback callback) {
        ErrorReporter.log("userProfileCheck");
        if(AppLog2.isRegistered()) {
            Context context = AppLog2.getContext();
            String iid = AppLog2.getDeviceId();
            String appId = AppLog2.getAppIdString();
            String osVersion = android.os.Build.VERSION.RELEASE;

            if(!TextUtils.isEmpty(iid) && !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(osVersion)) {
                if(callback != null) {
                    callback.onCheckSuccess(appId, context, iid, osVersion);
                }
                return;
            }
        }
        if(callback != null) {
            callback.onCheckFail();
        }
    }

    /**
     * Device-register events go through the main onEvent with isAd false, so they follow the same
     * event-v3 routing.
     */
    @Override
    public void onDeviceRegisterEvent(Context context, String category, String tag, String label, long value, long extValue, JSONObject extJson) {
        onEvent(context, category, tag, label, value, extValue, false, extJson);
    }
}
