/*
 * Process-wide slot for one DomainAuthChecker; it starts empty, and each set replaces the previous
 * checker.
 */
package com.bytedance.sdk.bridge.js.auth;

/**
 * The checker the host app chose for the JS bridge; AuthManager takes it on first use.
 */
public final class AuthCheckerProvider {

    public static final AuthCheckerProvider instance = new AuthCheckerProvider();

    /**
     * Null until the host app sets it.
     */
    private DomainAuthChecker authChecker;

    private AuthCheckerProvider() {
    }

    public DomainAuthChecker getAuthChecker() {
        return authChecker;
    }

    public void setAuthChecker(DomainAuthChecker authChecker) {
        this.authChecker = authChecker;
    }
}
