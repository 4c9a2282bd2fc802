/*
 * Static entry point of the SDK. init() stores the config in a static field and wires shared
 * singletons from it: event reporting, vibration, JSON converter, network client and websocket
 * channel. getConfig() and getUserToken() return null until init() has run. release() releases or
 * resets the vibration, queue, websocket, thread-pool and component singletons and clears the log
 * delegate. tryLock and unlock post JSON through the network client held by ThreadPools, first
 * splitting a combined "game###channel" package name with XplayConfig's helpers.
 */
package com.bytedance.xplay.base;

import android.content.Context;

import com.bytedance.xplay.common.api.AbsNetClient;
import com.bytedance.xplay.common.api.IJsonConverter;
import com.bytedance.xplay.common.manager.ComponentProvider;
import com.bytedance.xplay.common.manager.EventReporter;
import com.bytedance.xplay.common.manager.ThreadPools;
import com.bytedance.xplay.common.manager.VibrateManager;
import com.bytedance.xplay.common.monitor.EventTracker;
import com.bytedance.xplay.common.monitor.MonitorLogger;
import com.bytedance.xplay.common.util.DeviceInfo2;
import com.bytedance.xplay.common.util.Preconditions;
import com.bytedance.xplay.queue.QueueManager;
import com.bytedance.xplay.queue.UserToken;
import com.bytedance.xplay.ws.WsChannelManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class XplayManager {
    private static final String TAG = "XplayManager";

    /**
     * Assigned only by init(); null before that, and release() does not clear it.
     */
    private static XplayConfig mSdkConfig;
    private XplayManager() {
    }

    public static XplayConfig getConfig() {
        return mSdkConfig;
    }

    public static JSONObject getDeviceInfo() {
        JSONObject jsonObject = new JSONObject();
        // A new object is built on each call; if a put fails, the exception is printed and the
        // partly filled object is still returned.
        try {
            jsonObject.put("os_version", DeviceInfo2.getOsVersion());
            // 机型
            jsonObject.put("device_type", DeviceInfo2.getModelName());
            // SDK版本
            jsonObject.put("sdk_version", String.valueOf(103011721));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static UserToken getUserToken(){
        if (mSdkConfig != null) {
            // Built fresh on each call from the stored config, so setter changes made after init
            // show up in the next token.
            return new UserToken(mSdkConfig.getAppId(),mSdkConfig.getUserId(),mSdkConfig.getDeviceId());
        }
        return null;
    }

    public static void init(Context context,XplayConfig config){
        Preconditions.requireNonNull(context);
        Preconditions.requireNonNull(config);
        // Stored first, so getConfig() already returns it while the subsystems below are
        // initialised.
        mSdkConfig = config;
        // Every subsystem here gets the application context rather than the caller's context,
        // whose lifetime may be shorter.
        initMonitor(context.getApplicationContext(),config);
        VibrateManager.getInstance().init(context.getApplicationContext());
        // Converter and net client are replaced only when the config supplies one, so values set
        // earlier through setJsonConverter or setNetClient survive an init whose config leaves
        // them null.
        if (config.getJsonConverter() != null) {
            ComponentProvider.getInstance().setConverter(config.getJsonConverter());
        }
        if (config.getNetClient() != null) {
            ThreadPools.getInstance().setNetClient(config.getNetClient());
        }
        WsChannelManager.getInstance().init(context.getApplicationContext(), config.getDeviceId(), config.getInstallId());
    }

    private static void initMonitor(Context context, XplayConfig config) {
        Map<String, String> commonParams = new HashMap<>();
        commonParams.put("device_id", config.getDeviceId());
        // The app id is stringified, so an unset id is sent as "0"; the channel is null when the
        // config has none.
        commonParams.put("host_aid", String.valueOf(config.getAppId()));
        commonParams.put("channel", config.getAppChannel());
        commonParams.put("sdk_version_code", String.valueOf(103011721));
        commonParams.put("sdk_version_name", "1.3.1-alpha.17.1-bugfix");
        EventReporter.getInstance().init(context, commonParams);
    }

    public static boolean isBoe() {
        // Delegates to the static flag, so the setting applies process-wide.
        return XplayConfig.boeEnv;
    }

    public static void release() {
        // Teardown order: vibration, queue, websocket, thread pools, components, then the log
        // delegate.
        VibrateManager.getInstance().release();
        QueueManager.getInstance().reset();
        WsChannelManager.getInstance().disconnect();
        ThreadPools.getInstance().release();
        ComponentProvider.getInstance().release();
        MonitorLogger.setDelegate(null);
    }

    public static void setBoeEvn(boolean flag) {
        XplayConfig.boeEnv = flag;
    }

    @Deprecated
    public static void setDebug(boolean debug) {
        MonitorLogger.debugEnabled = debug;
    }

    public static void setJsonConverter(IJsonConverter converter) {
        ComponentProvider.getInstance().setConverter(converter);
    }

    public static void setLogger(MonitorLogger.LogDelegate logger) {
        MonitorLogger.setDelegate(logger);
    }

    public static void setMonitorUrl(List<String> urls, List<String> monitors) {
        EventReporter.getInstance().setUrls(urls, monitors);
    }

    public static void setNetClient(AbsNetClient netClient) {
        ThreadPools.getInstance().setNetClient(netClient);
    }

    public static void tryLock(String appId,String packageName,String subChannel,String xToken,LockCallback callback) {
        // Passes lockTime 0, which the longer overload treats as no lock time, so no lock_time
        // field is sent.
        tryLock(appId,packageName,subChannel,xToken,0L,callback);
    }

    public static void unlock(String appId,String packageName,String subChannel,String xToken) {
        AbsNetClient netClient = ThreadPools.getInstance().getNetClient();
        // Without a net client the method returns without sending anything.
        if (netClient != null) {
            String url = UrlBuilder.buildUrl("/cloud/get_init_param_unlock");
            Map<String,Object> params = new HashMap<>();
            params.put("x_token", xToken);
            // With packageName "g1###ch2" and subChannel "main", this sends package_name "g1" and
            // sub_channel "ch2"; a plain "g1" keeps "main".
            params.put("package_name", XplayConfig.getGameIdCompat(packageName));
            params.put("sub_channel", XplayConfig.getGameChannelCompat(packageName, subChannel));
            params.put("app_id",appId);
            // The start time and params are passed to the callback created for this request.
            long now = System.currentTimeMillis();

            netClient.postJsonAsync(url,params, new ReportCallback(now,params));
        }
    }

    /**
     * Requests a device lock; lockTime is only sent when it is positive.
     */
    public static void tryLock(String appId,String packageName, String subChannel, String xToken, long lockTime,LockCallback callback) {
        AbsNetClient netClient = ThreadPools.getInstance().getNetClient();
        // With no net client nothing is sent, and the given callback is never invoked.
        if (netClient != null) {
            String url = UrlBuilder.buildUrl("/cloud/get_init_param_lock");
            Map<String,Object> params = new HashMap<>();
            // Computed once and reused both in the request and as event-tracker common params.
            String gameId = XplayConfig.getGameIdCompat(packageName);
            String gameChannel = XplayConfig.getGameChannelCompat(packageName, subChannel);
            params.put("x_token", xToken);
            params.put("package_name", gameId);
            params.put("sub_channel", gameChannel);
            params.put("app_id",appId);
            params.put("device_platform","android");
            params.put("device_info", getDeviceInfo());
            // Zero or negative values leave the field out; a positive value is sent as a string,
            // so 600 becomes "600".
            if (lockTime > 0) {
                params.put("lock_time",String.valueOf(lockTime));
            }
            long now = System.currentTimeMillis();
            // Updated on every tryLock, before the request is sent, with the same split values the
            // request uses.
            EventTracker.putCommonParam("game_id",gameId);
            EventTracker.putCommonParam("channel", gameChannel);
            // The caller's LockCallback is wrapped together with the start time and params.
            netClient.postJsonAsync(url,params, new TryLockCallback(now,params,callback));
        }
    }

    /**
     * Receives the outcome of a tryLock request: onSuccess, or onFailure with a code and reason.
     */
    public interface LockCallback {
        void onSuccess();
        void onFailure(int code,String reason);
    }
    
}
