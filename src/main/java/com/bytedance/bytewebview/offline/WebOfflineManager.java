/*
 * Singleton that serves WebView requests from offline resources. A UrlRule set through setRule
 * lets getOfflineManager build an OfflineResourceLoader on first use, with the rule's patterns and
 * a GeckoOfflineChecker filter. interceptRequest then asks that loader for a response per URL and
 * returns null whenever nothing can be served.
 */
package com.bytedance.bytewebview.offline;

import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import com.bytedance.bytewebview.config.ByteWebConfig;
import com.bytedance.bytewebview.log.ByteWebLog;

public class WebOfflineManager {

    private com.bytedance.ies.weboffline.OfflineResourceLoader offlineManager;
    private UrlRule rule;
    /**
     * Starts true; while false, interceptRequest returns null before building or consulting the
     * loader.
     */
    private boolean offlineEnabled = true;

    private static class OfflineHolder {
        private final static WebOfflineManager instance = new WebOfflineManager();
    }

    public final static WebOfflineManager getInstance() {
        return OfflineHolder.instance;
    }

    public com.bytedance.ies.weboffline.OfflineResourceLoader getOfflineManager() {
        // The loader is built once and cached, so a rule set after it exists is ignored. Until a
        // usable rule is set this returns null, and the build is retried on each call.
        if (this.offlineManager == null && this.rule != null && this.rule.patterns != null
                && !TextUtils.isEmpty(this.rule.channel)) {
            com.bytedance.ies.weboffline.OfflineResourceLoader manager = com.bytedance.ies.weboffline.OfflineResourceLoader.create(this.rule.channel);
            manager.setPatterns(this.rule.patterns);
            manager.setFilter(new GeckoOfflineChecker());
            manager.setEnabled(true);
            this.offlineManager = manager;
        }
        return this.offlineManager;
    }

    private WebOfflineManager() {
    }

    public void setRule(UrlRule rule) {
        this.rule = rule;
    }

    public WebResourceResponse interceptRequest(String url) {
        if (!this.offlineEnabled) {
            if (ByteWebConfig.getInstance().isDebug()) {
                ByteWebLog.debug("shouldInterceptRequest", "offlineEnable is false!");
            }
            return null;
        }
        WebResourceResponse response = null;
        com.bytedance.ies.weboffline.OfflineResourceLoader offlineManager = getOfflineManager();
        // A null or empty url is never passed to the loader and yields a null response.
        if (offlineManager != null && !TextUtils.isEmpty(url)) {
            response = offlineManager.shouldInterceptRequest(url);
        }
        String mimeType = null;
        if (response != null) {
            mimeType = response.getMimeType();
        }
        if (ByteWebConfig.getInstance().isDebug()) {
            StringBuilder sb = new StringBuilder();
            sb.append("[mimeType: ");
            sb.append(mimeType);
            sb.append("] [url: ");
            sb.append(url);
            sb.append("]");
            ByteWebLog.debug("shouldInterceptRequest", sb.toString());
        }
        return response;
    }

}
