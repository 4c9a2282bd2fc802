/*
 * Singleton that forwards template loads for a WebView to its TemplateWebViewSupplier field. While
 * that field is null, loadTemplate only passes a tag and a message to TemplateLog.log.
 * loadTemplateDefault calls loadTemplate with a null template string.
 */
package com.bytedance.bytewebview.template;

import android.webkit.WebView;

public class TemplateWebViewManager implements TemplateManagerApi {
    private boolean initialized = false;
    private TemplateWebViewSupplier supplier;

    public static TemplateWebViewManager getInstance() {
        return TemplateHolder.instance;
    }

    private static class TemplateHolder {
        private static final TemplateWebViewManager instance = new TemplateWebViewManager();
    }

    private TemplateWebViewManager() {
    }

    public void loadTemplate(String str, WebView webView) {
        if (this.supplier != null) {
            this.supplier.loadTemplate(str, webView);
            throw null;
        }
        TemplateLog.log("TemplateWebView.TemplateManager", "TemplateWebViewSupplier未初始化完成");
    }

    @Deprecated
    public void loadTemplateDefault(WebView webView) {
        loadTemplate(null, webView);
    }

}
