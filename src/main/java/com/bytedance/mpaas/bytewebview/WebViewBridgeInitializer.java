package com.bytedance.mpaas.bytewebview;

import com.bytedance.sdk.bridge.auth.BaseConfigManager;
import com.bytedance.sdk.bridge.js.BridgeEngine;
import com.bytedance.sdk.bridge.js.auth.AuthCheckerProvider;
import com.bytedance.sdk.bridge.js.auth.AuthManager;
import com.bytedance.sdk.bridge.js.auth.ConfigFetcher;
import com.bytedance.sdk.bridge.js.auth.ConfigJsbHandler;
import com.bytedance.sdk.bridge.js.auth.DomainAuthChecker;
import com.bytedance.sdk.bridge.js.auth.JsbConfigManager;

public final class WebViewBridgeInitializer {
    /**
     * Sets up the JS bridge auth in a fixed order: auth handler, the auth config with its manager,
     * then a default config wrapper.
     */
    public static void init() {
        AuthCheckerProvider.instance.setAuthChecker(new DomainAuthChecker());

        BaseConfigManager<String> authConfig = JsbConfigManager.getInstance();
        authConfig.setAuthManager(AuthManager.getInstance());
        BridgeEngine.setPrivilegeChecker(authConfig);

        ByteWebViewManager.getInstance().prepare();

        ConfigFetcher orDefaultConfig = new ConfigFetcher();
        // Registered after the auth config, so two configs are handed to the same registry in this
        // order.
        BridgeEngine.register((new ConfigJsbHandler(orDefaultConfig)));
    }
}
