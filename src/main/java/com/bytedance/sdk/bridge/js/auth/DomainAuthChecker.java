/*
 * Default checker for JS bridge calls. A URL may call a method only if AuthInfoCache holds an
 * entry for that exact URL string that lists the method in its call or event list. When the bridge
 * config's ignore-namespace option is set, a call-list entry also matches by its last
 * dot-separated segment. Whole-URL allowance is always refused, and refresh delegates to
 * AuthLoader.
 */
package com.bytedance.sdk.bridge.js.auth;

import android.text.TextUtils;

import com.bytedance.sdk.bridge.BridgeConfig;
import com.bytedance.sdk.bridge.BridgeLogger;
import com.bytedance.sdk.bridge.BridgeManager;
import com.bytedance.sdk.bridge.auth.common.BaseAuthChecker;

import java.util.List;

/**
 * js 桥接默认鉴权实现
 */
public class DomainAuthChecker extends BaseAuthChecker<String, AuthInfo>
{

    private static final String logTag = "g";

    @Override
    public boolean isUrlAllowed(String url) {
        return false;
    }

    @Override
    public boolean isAllowed(String url, String methodName) {
        // The lookup uses the URL string as given, so a URL that differs in any character, such as
        // its query, finds no entry and the method is refused.
        AuthInfo authInfo = AuthInfoCache.authInfoMap.get(url);
        if (authInfo == null) {
            return false;
        }
        boolean allowed = authInfo.callList.contains(methodName) || authInfo.eventList.contains(methodName);
        BridgeConfig bridgeConfig = BridgeManager.instance.getBridgeConfig();
        if (bridgeConfig != null && bridgeConfig.isIgnoreNamespace()) {
            allowed = allowed || matchesSuffix(methodName, authInfo.callList);
        }
        return allowed;
    }

    @Override
    public void refresh() {
        AuthLoader.getInstance().requestAuth();
    }

    /**
     * Example: entry "app.share" splits into ["app","share"], so methodName "share" matches; an
     * entry without a dot has one segment and never matches here.
     */
    private boolean matchesSuffix(String methodName, List<String> wildcardList) {

        try {
            for (int i = 0; i < wildcardList.size(); i++) {
                String wildcard = wildcardList.get(i);
                String[] splitArray = wildcard.split("\\.");
                if (splitArray != null && splitArray.length > 1 &&
                        TextUtils.equals(splitArray[splitArray.length - 1], methodName)) {
                    return true;
                }
            }
        } catch (RuntimeException e) {
            BridgeLogger.INSTANCE.logDebug(logTag, e.getMessage());
        }

        return false;
    }
}
