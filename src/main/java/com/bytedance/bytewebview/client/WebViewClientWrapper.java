/*
 * Platform WebViewClient that relays each WebView event to the holder's controller and then to the
 * app's WebViewClientBase, swapping the platform view for holder.getParentWebView(). Most
 * callbacks call super first, then the controller, then the client; onPageStarted runs super last.
 * The client is fetched from the holder on every event, so a newly set client takes effect at the
 * next event and a null one is skipped. For boolean callbacks the client is asked only when super
 * returned false. Request interception tries super, then the client, then the holder's cached
 * resources.
 */
package com.bytedance.bytewebview.client;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SafeBrowsingResponse;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.bytedance.android.monitor.webview.MonitorManager;
import com.bytedance.bytewebview.WebViewClientBase;
import com.bytedance.bytewebview.config.ByteWebConfig;
import com.bytedance.bytewebview.log.ByteWebLog;

class WebViewClientWrapper extends BaseWebViewClient {

    /**
     * Shared source of the controller, debug flag, client callback, parent view and cached
     * resources, read afresh in each callback.
     */
    final WebViewWrapper holder;

    WebViewClientWrapper(WebViewWrapper holder) {

        this.holder = holder;

    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        // Looked up per event; when null, only super has run.
        WebViewClientBase client = holder.getClientCallback();
        if (client != null) {
            client.doUpdateVisitedHistory2(holder.getParentWebView(), url, isReload);
        }
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        super.onFormResubmission(view, dontResend, resend);
        WebViewClientBase client = holder.getClientCallback();
        if (client != null) {
            client.onFormResubmission2(holder.getParentWebView(), dontResend, resend);
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        WebViewClientBase client = holder.getClientCallback();
        if (client != null) {
            client.onLoadResource2(holder.getParentWebView(), url);
        }
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        super.onPageCommitVisible(view, url);
        WebViewClientBase client = holder.getClientCallback();
        if (client != null) {
            client.onPageCommitVisible2(holder.getParentWebView(), url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The controller learns of the finished page before the app client does, so its state is
        // already updated inside onPageFinished2.
        if (holder.controller != null) {
            holder.controller.onPageFinished(view);
        }
        WebViewClientBase client = holder.getClientCallback();
        if (client != null) {
            client.onPageFinished2(holder.getParentWebView(), url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap bitmap) {
        // Here super is called last, after the controller, monitor and client have seen the start.
        if (holder.controller != null) {
            holder.controller.onPageStarted(view, url);
        }
        // The monitor is told only when monitoring is enabled in the global config and the
        // holder's debug flag is set.
        if (ByteWebConfig.getInstance().isMonitorEnabled() && holder.debugEnabled) {
            MonitorManager.getInstance().onPageStarted(view, url, bitmap);
        }
        WebViewClientBase client = holder.getClientCallback();
        if (client != null) {
            client.onPageStarted2(holder.getParentWebView(), url, bitmap);
        }

        super.onPageStarted(view, url, bitmap);
    }

    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        super.onReceivedClientCertRequest(view, request);
        WebViewClientBase client = holder.getClientCallback();
        if (client != null) {
            client.onReceivedClientCertRequest2(holder.getParentWebView(), request);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // The controller gets only the error code and failing URL, not the description.
        if (holder.controller != null) {
            holder.controller.onReceivedError(view, errorCode, failingUrl);
        }
        WebViewClientBase client = holder.getClientCallback();
        if (client != null) {
            client.onReceivedError2(holder.getParentWebView(), errorCode, description, failingUrl);
        }
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host,
            String realm) {
        super.onReceivedHttpAuthRequest(view, handler, host, realm);
        WebViewClientBase client = holder.getClientCallback();
        if (client != null) {
            client.onReceivedHttpAuthRequest2(holder.getParentWebView(), handler, host, realm);
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request,
            WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        if (holder.controller != null) {
            holder.controller.onReceivedHttpError(view, request, errorResponse);
        }
        WebViewClientBase client = holder.getClientCallback();
        if (client != null) {
            client.onReceivedHttpError2(holder.getParentWebView(), request, errorResponse);
        }
    }

    @Override
    public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
        super.onReceivedLoginRequest(view, realm, account, args);
        WebViewClientBase client = holder.getClientCallback();
        if (client != null) {
            client.onReceivedLoginRequest2(holder.getParentWebView(), realm, account, args);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
        // The debug line is written only when logging is enabled in the global config.
        if (ByteWebConfig.getInstance().isLogEnabled()) {
            ByteWebLog.debug("bw_ByteWebClientWrapper", "byte_webview_onReceivedSslError   ");
        }
        if (holder.controller != null) {
            // The controller sees the SSL error before the client, whose default cancels the load
            // through the handler.
            holder.controller.onReceivedSslError(view, error);
        }
        WebViewClientBase client = holder.getClientCallback();
        if (client != null) {
            client.onReceivedSslError2(holder.getParentWebView(), handler, error);
        }
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        // A true from super means handled; the client is then not asked.
        boolean flag = super.onRenderProcessGone(view, detail);
        if (!flag) {
            WebViewClientBase client = holder.getClientCallback();
            if (client != null) {
                flag = client.onRenderProcessGone2(holder.getParentWebView(), detail);
            }
        }
        return flag;
    }

    @Override
    public void onSafeBrowsingHit(WebView view, WebResourceRequest request, int threatType,
            SafeBrowsingResponse callback) {
        super.onSafeBrowsingHit(view, request, threatType, callback);
        WebViewClientBase client = holder.getClientCallback();
        if (client != null) {
            client.onSafeBrowsingHit2(holder.getParentWebView(), request, threatType, callback);
        }
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        super.onScaleChanged(view, oldScale, newScale);
        WebViewClientBase client = holder.getClientCallback();
        if (client != null) {
            client.onScaleChanged2(holder.getParentWebView(), oldScale, newScale);
        }
    }

    @Override
    public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
        super.onTooManyRedirects(view, cancelMsg, continueMsg);
        WebViewClientBase client = holder.getClientCallback();
        if (client != null) {
            client.onTooManyRedirects2(holder.getParentWebView(), cancelMsg, continueMsg);
        }
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        super.onUnhandledKeyEvent(view, event);
        WebViewClientBase client = holder.getClientCallback();
        if (client != null) {
            client.onUnhandledKeyEvent2(holder.getParentWebView(), event);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        if (ByteWebConfig.getInstance().isLogEnabled()) {
            ByteWebLog.debug("bw_ByteWebClientWrapper", "byte_webview_shouldInterceptRequest   url = " + url);
        }
        // The controller is told of every request, before any interception, including ones later
        // served from the cache.
        if (holder.controller != null) {
            holder.controller.onResourceLoad(url);
        }
        // Lookup order: super first, then the client if super gave null, then the holder's cache.
        // Example: super null and client returns a response, so onIntercept(url) is called and
        // that response is used; both null, so loadCachedResource(url) decides.
        WebResourceResponse response = super.shouldInterceptRequest(view, url);
        if (response == null) {
            WebViewClientBase client = holder.getClientCallback();
            if (client != null) {
                response = client.shouldInterceptRequest2(holder.getParentWebView(), url);
            }
        }
        if (response != null) {
            // onIntercept fires only for responses from super or the client, never for cache
            // results.
            if (holder.controller != null) {
                holder.controller.onIntercept(url);
            }
            return response;
        } else {
            // Whatever loadCachedResource returns goes straight to the WebView.
            return holder.loadCachedResource(url);
        }
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        boolean flag = super.shouldOverrideKeyEvent(view, event);
        if (!flag) {
            WebViewClientBase client = holder.getClientCallback();
            if (client != null) {
                flag = client.shouldOverrideKeyEvent2(holder.getParentWebView(), event);
            }
        }
        return flag;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Combined as an OR: the client is consulted only when super did not claim the URL.
        boolean flag = super.shouldOverrideUrlLoading(view, url);
        if (!flag) {
            WebViewClientBase client = holder.getClientCallback();
            if (client != null) {
                flag = client.shouldOverrideUrlLoading2(holder.getParentWebView(), url);
            }
        }
        return flag;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        boolean flag = super.shouldOverrideUrlLoading(view, request);
        if (!flag) {
            WebViewClientBase client = holder.getClientCallback();
            if (client != null) {
                // Goes to the request form, whose default reduces to the URL string and calls
                // shouldOverrideUrlLoading2.
                flag = client.shouldOverrideUrlLoading3(holder.getParentWebView(), request);
            }
        }
        return flag;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (holder.controller != null) {
            // The controller gets the whole request and error, covering subresources too.
            holder.controller.onReceivedResourceError(view, request, error);
        }
        WebViewClientBase client = holder.getClientCallback();
        if (client != null) {
            // The client's default forwards only main-frame errors on to onReceivedError2.
            client.onReceivedError3(holder.getParentWebView(), request, error);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Stays null when the request or its URL is null; the log, controller and cache lookup
        // then receive null.
        String url = null;
        if (request != null && request.getUrl() != null) {
            url = request.getUrl().toString();
        }
        if (ByteWebConfig.getInstance().isLogEnabled()) {
            ByteWebLog.debug("bw_ByteWebClientWrapper", "byte_webview_shouldInterceptRequest url = " + url);
        }
        if (holder.controller != null) {
            holder.controller.onResourceLoad(url);
        }
        // Same order as the string form: super, then the client's request form, then the cache.
        WebResourceResponse response = super.shouldInterceptRequest(view, request);
        if (response == null) {
            WebViewClientBase client = holder.getClientCallback();
            if (client != null) {
                response = client.shouldInterceptRequest3(holder.getParentWebView(), request);
            }
        }
        if (response != null) {
            if (holder.controller != null) {
                // Called with the URL string, which may be null as noted above.
                holder.controller.onIntercept(url);
            }
            return response;
        } else {
            return holder.loadCachedResource(url);
        }
    }

}
