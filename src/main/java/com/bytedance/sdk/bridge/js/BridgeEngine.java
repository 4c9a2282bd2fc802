/*
 * Holds static, process-wide state shared by the JS dispatch path. handleUrl reads a WebView's
 * lifecycle here to find page-scoped methods, and checkBridgePrivilege reads the privilege checker
 * here. A lifecycle given for a WebView ties the mapping to that lifecycle. register hands modules
 * to BridgeManager without a lifecycle, so they are global.
 */
package com.bytedance.sdk.bridge.js;

import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.sdk.bridge.BridgeManager;
import com.bytedance.sdk.bridge.PrivilegeChecker;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The JS side of the bridge: which WebViews take bridge calls (and the lifecycle of their page),
 * the modules every page may call, and the checker that decides non-public methods by page URL.
 */
public final class BridgeEngine {

    /**
     * Weak keys let a WebView be collected without being unregistered. Every access holds the lock
     * on this map, since WeakHashMap is not thread-safe; a null lifecycle value is allowed.
     */
    private static final Map<WebView, Lifecycle> webViews = new WeakHashMap<>();

    /**
     * While null, only public methods pass.
     */
    private static PrivilegeChecker<String> privilegeChecker;

    private BridgeEngine() {
    }

    /**
     * Calls from this WebView go first to the methods registered with the same lifecycle; the
     * WebView is forgotten when the lifecycle is destroyed.
     */
    public static void registerWebView(final WebView webView, Lifecycle lifecycle) {
        synchronized (webViews) {
            webViews.put(webView, lifecycle);
        }
        if (lifecycle != null) {
            lifecycle.addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        source.getLifecycle().removeObserver(this);
                        synchronized (webViews) {
                            webViews.remove(webView);
                        }
                    }
                }
            });
        }
    }

    /**
     * Null for an unregistered WebView, so its calls reach only global methods.
     */
    public static Lifecycle getLifecycle(WebView webView) {
        synchronized (webViews) {
            return webViews.get(webView);
        }
    }

    public static void setPrivilegeChecker(PrivilegeChecker<String> checker) {
        privilegeChecker = checker;
    }

    public static PrivilegeChecker<String> getPrivilegeChecker() {
        return privilegeChecker;
    }

    /**
     * A module whose bridge methods every page may call.
     */
    public static void register(Object module) {
        BridgeManager.register(module, null);
    }
}
