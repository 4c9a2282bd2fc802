package com.bytedance.mpaas.bytewebview;

import android.content.Context;

import com.bytedance.applog.AppLog2;
import com.bytedance.bytewebview.config.ByteWebConfig;
import com.bytedance.bytewebview.config.SdkConfig;
import com.bytedance.bytewebview.monitor.EventReporter;
import com.bytedance.bytewebview.slardar.SlardarMonitor;
import com.bytedance.mpaas.app.AppInfo;
import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.sdk.bridge.api.BridgeService;

import app.core.base.log.AppLogger;

/**
 * Sets up the WebView SDK once per process before the first web page: its switches, its monitor
 * (page stats go to Slardar) and the JS bridge.
 */
public final class ByteWebViewInitiator {

    private static final String TAG = "ByteWebViewInitiator";

    private static boolean initialized;
    private static boolean monitorInited;

    private ByteWebViewInitiator() {
    }

    public static synchronized void initialize() {
        if (initialized) {
            return;
        }
        initialized = true;
        Context context = LaunchApplication.getAppContext();
        AppInfo appInfo = AppInfo.getInstatnce();
        ByteWebConfig.getInstance().setDebug(appInfo.isApkDebuggable());
        ByteWebConfig.getInstance().setLogEnabled(appInfo.isApkDebuggable());

        SdkConfig sdkConfig = new SdkConfig.Builder()
                .setAppVersion(appInfo.getVersionName())
                .setChannel(appInfo.getChannel())
                .setDeviceId(AppLog2.getDeviceId())
                .build();
        SlardarMonitor.init(context, sdkConfig);
        try {
            EventReporter.setDelegate(SlardarMonitor.getInstance());
            monitorInited = true;
        } catch (IllegalStateException e) {
            AppLogger.e(TAG, "monitor not inited: " + e.getMessage());
        }

        BridgeService bridgeService = ServiceManager.getService(BridgeService.class);
        if (bridgeService != null) {
            bridgeService.initBridgeSDK();
        } else {
            AppLogger.e(TAG, "no BridgeService");
        }
    }

    /**
     * Whether the page monitor is set up; the first call sets up the SDK.
     */
    public static synchronized boolean isMonitorInited() {
        initialize();
        return monitorInited;
    }
}
