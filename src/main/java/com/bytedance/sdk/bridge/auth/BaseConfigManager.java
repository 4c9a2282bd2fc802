/*
 * Lets a method's privilege decide whether the auth manager is consulted at all; public methods
 * pass without it.
 */
package com.bytedance.sdk.bridge.auth;

import com.bytedance.sdk.bridge.MethodInfo;
import com.bytedance.sdk.bridge.PrivilegeChecker;
import com.bytedance.sdk.bridge.auth.common.BaseAuthManager;

/**
 * The privilege checker handed to the bridge: it asks its auth manager about every non-public
 * call, and refuses them all while it has none.
 */
public class BaseConfigManager<T> implements PrivilegeChecker<T> {

    /**
     * While unset, every non-public call is refused; setting it later takes effect on the next
     * check.
     */
    private BaseAuthManager<T, ?> authManager;

    public void setAuthManager(BaseAuthManager<T, ?> authManager) {
        this.authManager = authManager;
    }

    @Override
    public boolean checkPrivilege(T target, MethodInfo methodInfo) {
        if ("public".equals(methodInfo.getPrivilege())) {
            return true;
        }
        return authManager != null && authManager.checkAuth(target, methodInfo);
    }
}
