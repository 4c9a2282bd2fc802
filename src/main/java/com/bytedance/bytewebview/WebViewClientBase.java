/*
 * Default callback set that the library's client wrapper calls, taking the library's WebView in
 * place of the platform one. The request-based forms ending in 3 reduce their arguments and
 * delegate to the string-based forms ending in 2, so a subclass that overrides only the older form
 * sees both kinds of call. The defaults decline or cancel: no URL override, no interception, no
 * form resend, cancelled redirects, SSL errors, certificate and auth requests, and an interstitial
 * on safe browsing hits.
 */
package com.bytedance.bytewebview;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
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

public class WebViewClientBase {

    public void onScaleChanged2(WebView view, float oldScale, float newScale) {
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WebResourceResponse shouldInterceptRequest3(WebView view, WebResourceRequest request) {
        // Only the URL string is passed on; method, headers and the main-frame flag are dropped,
        // so an override of shouldInterceptRequest2 cannot tell them apart.
        return shouldInterceptRequest2(view, request.getUrl().toString());
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean shouldOverrideUrlLoading3(WebView view, WebResourceRequest request) {
        // Reduces the request to its URL, so both override paths end in shouldOverrideUrlLoading2
        // unless a subclass overrides this one.
        return shouldOverrideUrlLoading2(view, request.getUrl().toString());
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void onReceivedError3(WebView view, WebResourceRequest request,
            WebResourceError error) {
        // Only main-frame failures reach onReceivedError2; for example, a failed image load with
        // isForMainFrame false is dropped here.
        if (request.isForMainFrame()) {
            onReceivedError2(view, error.getErrorCode(), error.getDescription().toString(),
                    request.getUrl().toString());
        }
    }

    public boolean shouldOverrideUrlLoading2(WebView view, String url) {
        // Returning false lets the WebView load the URL itself.
        return false;
    }

    @Deprecated
    public WebResourceResponse shouldInterceptRequest2(WebView view, String url) {
        // A null result means no response here; the client wrapper then falls back to the holder's
        // cached resource lookup.
        return null;
    }

    @Deprecated
    public void onTooManyRedirects2(WebView view, Message cancelMsg, Message continueMsg) {
        // By default the redirect chain is stopped by sending cancelMsg.
        cancelMsg.sendToTarget();
    }

    public void onFormResubmission2(WebView view, Message dontResend, Message resend) {
        // By default the form data is not sent again.
        dontResend.sendToTarget();
    }

    public void doUpdateVisitedHistory2(WebView view, String url, boolean isReload) {

    }

    public void onPageFinished2(WebView view, String url) {
    }

    public void onPageStarted2(WebView view, String url, Bitmap favicon) {
    }

    @Deprecated
    public void onReceivedError2(WebView view, int errorCode, String description, String failingUrl) {


    }

    public void onReceivedHttpError2(WebView view, WebResourceRequest request,
            WebResourceResponse errorResponse) {
    }

    public void onReceivedLoginRequest2(WebView view, String realm, String account, String args) {
    }

    public void onReceivedSslError2(WebView view, SslErrorHandler handler, SslError error) {
        // Any SSL error cancels the load unless a subclass handles it differently.
        handler.cancel();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onReceivedClientCertRequest2(WebView view, ClientCertRequest request) {
        // Declines to supply a client certificate.
        request.cancel();
    }

    public void onReceivedHttpAuthRequest2(WebView view, HttpAuthHandler handler, String host,
            String realm) {
        // Declines the HTTP authentication request.
        handler.cancel();
    }

    public boolean onRenderProcessGone2(WebView view, RenderProcessGoneDetail detail) {
        // False reports the render process exit as not handled by this client.
        return false;
    }

    @TargetApi(Build.VERSION_CODES.O_MR1)
    public void onSafeBrowsingHit2(WebView view, WebResourceRequest request, int threatType,
            SafeBrowsingResponse callback) {
        // Shows the warning page, with reporting allowed.
        callback.showInterstitial(true);
    }

    public boolean shouldOverrideKeyEvent2(WebView view, KeyEvent event) {
        // False leaves the key event to the WebView.
        return false;
    }

    public void onUnhandledKeyEvent2(WebView view, KeyEvent event) {
    }

    public void onLoadResource2(WebView view, String url) {
    }

    public void onPageCommitVisible2(WebView view, String url) {
    }

}
