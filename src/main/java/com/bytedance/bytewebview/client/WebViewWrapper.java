/*
 * Binds one inner WebView to a client wrapper and a chrome relay, tracks its attach state, and
 * routes page events to a WebViewDelegate controller. attachWebView must run first: it installs
 * both wrappers, registers this object as attach-state listener and creates the controller. Until
 * then the controller is null, and every controller-bound call does nothing. Clients supplied by
 * the app become delegates of the wrappers rather than being installed directly, and outer
 * callbacks are reached through the inner view's parent. loadCachedResource answers requests from
 * offline resources or the preload cache.
 */
package com.bytedance.bytewebview.client;

import android.view.View;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bytedance.android.monitor.webview.MonitorManager;
import com.bytedance.bytewebview.InnerWebView;
import com.bytedance.bytewebview.WebChromeCallback;
import com.bytedance.bytewebview.WebViewClientBase;
import com.bytedance.bytewebview.config.ByteWebConfig;
import com.bytedance.bytewebview.log.ByteWebLog;
import com.bytedance.bytewebview.monitor.MonitorConfig;
import com.bytedance.bytewebview.monitor.PageInfo;
import com.bytedance.bytewebview.monitor.WebViewDelegate;
import com.bytedance.bytewebview.offline.WebOfflineManager;
import com.bytedance.news.preload.cache.PreloadCacheHelper;
import com.bytedance.news.preload.cache.PreloadCacheManager;
import com.bytedance.news.preload.cache.model.PreloadCacheEntry;

public class WebViewWrapper implements View.OnAttachStateChangeListener {

    WebViewDelegate controller;
    private InnerWebView webView;
    boolean debugEnabled;
    /**
     * Both wrappers are created once per instance, so the same objects are reinstalled and only
     * their delegates change.
     */
    private final BaseWebViewClient webViewClient = new WebViewClientWrapper(this);
    private final ChromeClientWrapper chromeClient = new ChromeEventRelay(this);

    @Override
    public void onViewAttachedToWindow(View view) {
        if (controller != null) {
            controller.onAttachedToWindow((WebView) view);
        }
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        if (controller != null) {
            controller.onDetachedFromWindow((WebView) view);
        }
    }

    /**
     * Returns null when the inner view has no parent or the parent is not the library's WebView
     * type. webView must already be set by attachWebView because it is dereferenced directly.
     */
    final com.bytedance.bytewebview.WebView getParentWebView() {
        ViewParent parent = webView.getParent();
        if (parent instanceof com.bytedance.bytewebview.WebView) {
            return (com.bytedance.bytewebview.WebView) parent;
        }
        return null;
    }

    final WebChromeCallback getChromeCallback() {
        com.bytedance.bytewebview.WebView parentWebView = getParentWebView();
        if (parentWebView != null) {
            return parentWebView.getWebChromeClient();
        }
        return null;
    }

    final WebViewClientBase getClientCallback() {
        com.bytedance.bytewebview.WebView parentWebView = getParentWebView();
        if (parentWebView != null) {
            return parentWebView.getWebViewClient();
        }
        return null;
    }

    public WebViewDelegate getController() {
        return controller;
    }

    public void attachWebView(InnerWebView webView) {
        webView.superSetWebViewClient(webViewClient);
        webView.superSetWebChromeClient(chromeClient);
        webView.addOnAttachStateChangeListener(this);
        // Each attach creates a fresh controller around the given view, replacing any previous
        // controller object.
        this.controller = new WebViewDelegate(webView);
        this.webView = webView;
    }

    public void setWebViewFlag(boolean isByteWebView) {
        if (controller != null) {
            controller.setEnabled(isByteWebView);
        }
    }

    public void setDebugEnabled(boolean enabled) {
        this.debugEnabled = enabled;
    }

    /**
     * The wrapper is installed again before the delegate changes, so the given client still
     * receives events only through the wrapper.
     */
    public void setWebViewClient(WebViewClient client) {
        if (webView != null) {
            // 兜底设置上去。
            webView.superSetWebViewClient(webViewClient);
        }
        webViewClient.setDelegate(client);
    }

    public void setWebChromeClient(WebChromeClient chromeClient) {
        if (webView != null) {
            webView.superSetWebChromeClient(this.chromeClient);
        }
        this.chromeClient.setDelegate(chromeClient);
    }

    public void onLoadUrl(WebView webView, String url) {
        // A null url returns before the controller, the monitor or the log sees anything.
        if (url == null) {
            return;
        }

        if (controller != null) {
            controller.onLoadUrl(webView, url);
        }

        if (ByteWebConfig.getInstance().isMonitorEnabled()) {
            if (debugEnabled) {
                MonitorManager.getInstance().onLoadUrl(webView, url);
            }
        }

        if (ByteWebConfig.getInstance().isDebug()) {
            ByteWebLog.log("bw_ByteWebClientWrapper", "load url, page_original_url = " + url);
        }
    }

    public PageInfo getWebViewState() {
        if (controller != null) {
            return controller.getMetrics();
        }
        return null;
    }

    public void setMonitorConfig(MonitorConfig monitorConfig) {
        if (controller != null) {
            controller.setServiceInfo(monitorConfig);
        }
    }

    public void onPageVisibility(WebView webView, boolean isVisible) {
        if (controller != null) {
            controller.onPageVisibility(webView, isVisible);
        }
    }

    // Offline resources are tried first, then the preload cache.
    WebResourceResponse loadCachedResource(String url) {
        // Returns null when the view declines caching for url or neither source holds it. Each hit
        // is reported to the controller before its response is returned.
        if (!webView.canLoadCache(url)) {
            return null;
        }
        WebResourceResponse offlineResponse = WebOfflineManager.getInstance().interceptRequest(url);
        if (offlineResponse != null) {
            if (controller != null) {
                controller.onOfflineCacheHit(url);
            }
            return offlineResponse;
        }

        // The preload path runs only when a PreloadCacheManager instance exists. ByteWebConfig
        // both looks up the entry and builds the response, and the hit is also reported to
        // PreloadCacheHelper.
        if (PreloadCacheManager.getInstance() != null) {
            PreloadCacheEntry preloadCacheEntry = ByteWebConfig.getInstance().getPreloadCache(url);
            if (preloadCacheEntry != null) {
                if (controller != null) {
                    controller.onPreloadCacheHit(url);
                }
                PreloadCacheHelper.onCacheHit(url);
                return ByteWebConfig.getInstance().createResponse(preloadCacheEntry);
            }
        }

        return null;
    }
}
