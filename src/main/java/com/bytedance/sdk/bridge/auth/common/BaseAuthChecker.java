/*
 * Subclasses supply the per-page decisions that BaseAuthManager consults before falling back to
 * the domain rules.
 */
package com.bytedance.sdk.bridge.auth.common;

/**
 * Decides for one page (key) whether it may call a method from what has been fetched for it.
 */
public abstract class BaseAuthChecker<K, V extends BaseAuthInfo> {

    /**
     * True lets the page call every method.
     */
    public abstract boolean isUrlAllowed(K key);

    /**
     * Whether this one method is allowed for the page.
     */
    public abstract boolean isAllowed(K key, String methodName);

    /**
     * Fetches the auth rules again.
     */
    public abstract void refresh();
}
