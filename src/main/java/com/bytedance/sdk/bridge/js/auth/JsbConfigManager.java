/*
 * A shared BaseConfigManager keyed by String, created lazily through a holder class on the first
 * getInstance call.
 */
package com.bytedance.sdk.bridge.js.auth;

import com.bytedance.sdk.bridge.auth.BaseConfigManager;

public class JsbConfigManager extends BaseConfigManager<String>
{

    public static JsbConfigManager getInstance() {
        return JsbConfigManagerHolder.instance;
    }

    private static class JsbConfigManagerHolder {
        private static JsbConfigManager instance = new JsbConfigManager();
    }
}
