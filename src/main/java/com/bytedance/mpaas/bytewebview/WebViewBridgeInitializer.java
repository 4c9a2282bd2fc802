package com.bytedance.mpaas.bytewebview;

import com.bytedance.sdk.bridge.js.auth.g_2;
import com.bytedance.sdk.bridge.js.auth.j_2;

public final class WebViewBridgeInitializer {
    /**
     * Sets up the JS bridge auth in a fixed order: auth handler, the auth config with its list,
     * then a default config wrapper.
     */
    public static void init() {
        com.bytedance.sdk.bridge.js.auth.d_2.b.a(new g_2());

        com.bytedance.sdk.bridge.auth.b_2 authConfig = com.bytedance.sdk.bridge.js.auth.e_2.a();
        authConfig.a(j_2.a());
        com.bytedance.sdk.bridge.js.b_2.e.a(authConfig);

        ByteWebViewManager.getInstance().prepare();

        com.bytedance.sdk.bridge.js.auth.b_2 orDefaultConfig = new com.bytedance.sdk.bridge.js.auth.b_2();
        // Registered after the auth config, so two configs are handed to the same registry in this
        // order.
        com.bytedance.sdk.bridge.js.b_2.e.a((new com.bytedance.sdk.bridge.js.auth.c_2(orDefaultConfig)));
    }
}
