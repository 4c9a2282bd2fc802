/*
 * Provides the single AuthManager, built lazily on the first getInstance call with the checker
 * from AuthCheckerProvider, or with a new DomainAuthChecker when the provider has none.
 */
package com.bytedance.sdk.bridge.js.auth;

import com.bytedance.sdk.bridge.auth.common.BaseAuthChecker;
import com.bytedance.sdk.bridge.auth.common.BaseAuthManager;

public class AuthManager extends BaseAuthManager<String, AuthInfo>
{
    public static AuthManager getInstance() {
        return AuthManagerHolder.instance;
    }

    private AuthManager(BaseAuthChecker<String, AuthInfo> authChecker) {
        super(authChecker);
    }

    private static class AuthManagerHolder {
        public static AuthManager instance;

        static {
            // The provider is read twice, and the checker chosen here stays fixed for the life of
            // the instance.
            BaseAuthChecker authChecker;
            if (AuthCheckerProvider.instance.getAuthChecker() == null) {
                authChecker = new DomainAuthChecker();
            } else {
                authChecker = AuthCheckerProvider.instance.getAuthChecker();
            }

            instance = new AuthManager(authChecker);
        }
    }
}
