/*
 * Holds one checker for its lifetime and turns checkAuth into a single yes or no for
 * BaseConfigManager.
 */
package com.bytedance.sdk.bridge.auth.common;

import com.bytedance.sdk.bridge.MethodInfo;

/**
 * Decides a non-public bridge call: the checker may allow the page outright or by the config
 * fetched for it; otherwise the server's domain rules decide. The rules are asked for as soon as
 * the manager exists, and again whenever a call finds none.
 */
public class BaseAuthManager<K, V extends BaseAuthInfo> {

    private final BaseAuthChecker<K, V> authChecker;

    public BaseAuthManager(BaseAuthChecker<K, V> authChecker) {
        this.authChecker = authChecker;
        // No refresh is started when auth is off or there is no checker.
        if (authChecker != null && AuthRuleManager.getInstance().isAuthEnabled()) {
            authChecker.refresh();
        }
    }

    public boolean checkAuth(K key, MethodInfo methodInfo) {
        AuthRuleManager rules = AuthRuleManager.getInstance();
        if (!rules.isAuthEnabled()) {
            return true;
        }
        if (authChecker != null) {
            if (authChecker.isUrlAllowed(key) || authChecker.isAllowed(key, methodInfo.getName())) {
                return true;
            }
            // With no rules yet, the call is denied at once and a refresh is asked for, so a call
            // made before any rule exists fails even where the rules would allow it.
            if (rules.getRuleMap().isEmpty()) {
                authChecker.refresh();
                return false;
            }
        }
        // The key is turned into text for the URL lookup; a null key becomes "null", which has no
        // host and is denied.
        return rules.isAllowed(String.valueOf(key), methodInfo.getName(), methodInfo.getPrivilege());
    }
}
