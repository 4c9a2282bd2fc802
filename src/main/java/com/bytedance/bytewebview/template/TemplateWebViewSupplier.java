/*
 * Package-private class whose loadTemplate receives TemplateWebViewManager's arguments unchanged.
 */
package com.bytedance.bytewebview.template;

import android.webkit.WebView;

class TemplateWebViewSupplier {
    TemplateWebViewSupplier() {
    }

    void loadTemplate(String str, WebView webView) {
        throw null;
    }
}
