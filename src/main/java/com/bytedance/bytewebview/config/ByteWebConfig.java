/*
 * Holds three process-wide switches in one eagerly created instance. Each switch is volatile, so a
 * change made on one thread is seen by the next read on another. It also turns preloaded pages
 * into WebView responses: getPreloadCache looks the URL up in the PreloadCacheManager singleton,
 * and createResponse wraps a found entry's MIME type, encoding and bytes in the form
 * shouldInterceptRequest returns.
 */
package com.bytedance.bytewebview.config;

import android.webkit.WebResourceResponse;

import com.bytedance.news.preload.cache.PreloadCacheManager;
import com.bytedance.news.preload.cache.model.PreloadCacheEntry;

import java.io.ByteArrayInputStream;

/**
 * Switches of the WebView SDK, and the preload cache lookup its WebViews use.
 */
public class ByteWebConfig {

    private static final ByteWebConfig instance = new ByteWebConfig();

    private volatile boolean debug;
    private volatile boolean logEnabled;
    private volatile boolean monitorEnabled;

    public static ByteWebConfig getInstance() {
        return instance;
    }

    private ByteWebConfig() {
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * Logs of every intercepted request.
     */
    public boolean isLogEnabled() {
        return logEnabled;
    }

    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    /**
     * Page events are also handed to the WebView monitor.
     */
    public boolean isMonitorEnabled() {
        return monitorEnabled;
    }

    public void setMonitorEnabled(boolean monitorEnabled) {
        this.monitorEnabled = monitorEnabled;
    }

    /**
     * The preloaded copy of the URL, or null when there is none or no preload cache.
     */
    public PreloadCacheEntry getPreloadCache(String url) {
        PreloadCacheManager manager = PreloadCacheManager.getInstance();
        return manager != null ? manager.get(url) : null;
    }

    /**
     * The entry must not be null. Each call makes a new stream over the bytes, so every response
     * reads the page from its first byte.
     */
    public WebResourceResponse createResponse(PreloadCacheEntry entry) {
        return new WebResourceResponse(entry.getMimeType(), entry.getEncoding(),
                new ByteArrayInputStream(entry.getData()));
    }
}
