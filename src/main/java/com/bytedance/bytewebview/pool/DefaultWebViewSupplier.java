/*
 * Default WebViewFactory that creates an InnerWebView filling its parent, since -1 is
 * MATCH_PARENT. It marks the view's page stats as preloaded when isInDispatch is true, as it is
 * for idle-time pool fills.
 */
package com.bytedance.bytewebview.pool;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bytedance.bytewebview.InnerWebView;
import com.bytedance.bytewebview.monitor.PageInfo;

public class DefaultWebViewSupplier implements WebViewFactory {
    @Override
    public WebView create(Context context, boolean isInDispatch) {
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(-1, -1);
        InnerWebView webView = InnerWebView.newInstance(context);
        webView.setLayoutParams(lp);
        PageInfo statInfo = webView.getStatInfo();
        if (statInfo != null) {
            statInfo.setPreloaded(isInDispatch);
        }
        return webView;
    }
}
