package com.bytedance.mpaas.bytewebview;

import com.bytedance.applog.AppLog2;
import com.bytedance.mpaas.app.AppInfo;
import com.bytedance.sdk.bridge.BridgeConfig;
import com.bytedance.sdk.bridge.BridgeLazyConfig;
import com.bytedance.sdk.bridge.BridgeManager;
import com.bytedance.sdk.bridge.api.BridgeService;
import com.bytedance.sdk.bridge.js.BridgeEngine;

import app.core.base.log.AppLogger;

/**
 * The app's side of the JS bridge: its config, the identity sent with the auth rule request, and
 * the methods every page may call (JsBridgeApiImpl).
 */
public class BridgeServiceImpl implements BridgeService {

    /**
     * Names the JS bridge auth package the app asks the auth server for.
     */
    static final String DEPLOYMENT_KEY = "YOUR_JSB_DEPLOYMENT_KEY";

    private boolean inited;

    @Override
    public synchronized void initBridgeSDK() {
        if (inited) {
            return;
        }
        inited = true;
        BridgeManager.bridgeConfig = initBridgeConfig();
        WebViewBridgeInitializer.init();
        BridgeEngine.register(new JsBridgeApiImpl());
    }

    @Override
    public BridgeConfig initBridgeConfig() {
        final boolean debug = AppInfo.getInstatnce().isApkDebuggable();
        return new BridgeConfig() {
            @Override
            public Boolean isDebug() {
                return debug;
            }

            @Override
            public boolean isIgnoreNamespace() {
                return false;
            }

            @Override
            public boolean jsCallSuccessCostEnable() {
                return false;
            }

            @Override
            public boolean isAuthEnabled() {
                return true;
            }
        };
    }

    @Override
    public BridgeLazyConfig initBridgeLazyConfig() {
        AppInfo appInfo = AppInfo.getInstatnce();
        return new BridgeLazyConfig(appInfo.getAid(), appInfo.getVersionName(), AppLog2.getDeviceId(), DEPLOYMENT_KEY);
    }

    @Override
    public void reportErrorInfo(String name, String message) {
        AppLogger.e(name, message);
    }
}
