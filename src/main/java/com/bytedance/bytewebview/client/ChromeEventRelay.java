/*
 * Sits between the inner WebView and the outer WebChromeCallback found through the owning
 * WebViewWrapper. It first runs the inherited delegate-or-default path and then relays the event
 * outward. Void hooks other than onPermissionRequest reach both sides in that order. Boolean hooks
 * other than onJsTimeout ask the outer callback only when the first pass returned false, so a
 * delegate that returns true keeps the event from it. The outer callback is looked up on every
 * event and is null whenever the inner view lacks a parent of the library's WebView type; then
 * only the first pass runs. Progress and title events also update the owner's controller, and
 * progress can also go to the monitor.
 */
package com.bytedance.bytewebview.client;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.bytedance.android.monitor.webview.MonitorManager;
import com.bytedance.bytewebview.WebChromeCallback;
import com.bytedance.bytewebview.config.ByteWebConfig;

class ChromeEventRelay extends ChromeClientWrapper {

    /**
     * Read on every event rather than cached, so a controller, debug flag or parent set on the
     * owner later is seen on the next event.
     */
    final WebViewWrapper owner;

    ChromeEventRelay(WebViewWrapper owner) {
        this.owner = owner;
    }

    @Override
    public View getVideoLoadingProgressView() {
        return super.getVideoLoadingProgressView();
    }

    @Override
    public void onCloseWindow(WebView webView) {
        super.onCloseWindow(webView);
        WebChromeCallback webChromeClient = owner.getChromeCallback();
        if (webChromeClient != null) {
            // The outer callback receives the parent WebView instead of the inner one that raised
            // the event. The quota, geolocation, console, permission and custom-view hooks pass
            // their arguments through as received.
            webChromeClient.onCloseWindow(owner.getParentWebView());
        }
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // A false result from the delegate or default means the message is unhandled, so only then
        // is the outer callback asked, and its answer becomes the result. With no outer callback,
        // the first result stands.
        boolean result = super.onConsoleMessage(consoleMessage);
        if (!result) {
            WebChromeCallback webChromeClient = owner.getChromeCallback();
            if (webChromeClient != null) {
                result = webChromeClient.onConsoleMessage(consoleMessage);
            }
        }
        return result;
    }

    @Override
    public boolean onCreateWindow(WebView webView, boolean b, boolean b1, Message message) {
        boolean result = super.onCreateWindow(webView, b, b1, message);
        // If the delegate already returned true, the outer callback never sees the request, so
        // only one side is left holding message to send back a new window.
        if (!result) {
            WebChromeCallback webChromeClient = owner.getChromeCallback();
            if (webChromeClient != null) {
                result = webChromeClient.onCreateWindow(owner.getParentWebView(), b, b1, message);
            }
        }
        return result;
    }

    @Override
    public void onExceededDatabaseQuota(String s, String s1, long l, long l1, long l2, WebStorage.QuotaUpdater quotaUpdater) {
        super.onExceededDatabaseQuota(s, s1, l, l1, l2, quotaUpdater);
        WebChromeCallback webChromeClient = owner.getChromeCallback();
        if (webChromeClient != null) {
            webChromeClient.onExceededDatabaseQuota(s, s1, l, l1, l2, quotaUpdater);
        }
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        super.onGeolocationPermissionsHidePrompt();
        WebChromeCallback webChromeClient = owner.getChromeCallback();
        if (webChromeClient != null) {
            webChromeClient.onGeolocationPermissionsHidePrompt();
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String s, GeolocationPermissions.Callback callback) {
        super.onGeolocationPermissionsShowPrompt(s, callback);
        WebChromeCallback webChromeClient = owner.getChromeCallback();
        if (webChromeClient != null) {
            webChromeClient.onGeolocationPermissionsShowPrompt(s, callback);
        }
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        WebChromeCallback webChromeClient = owner.getChromeCallback();
        if (webChromeClient != null) {
            webChromeClient.onHideCustomView();
        }
    }

    @Override
    public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
        boolean result = super.onJsAlert(webView, s, s1, jsResult);
        // The same JsResult object goes to the outer callback, so whichever side returns true is
        // the one that must confirm or cancel it.
        if (!result) {
            WebChromeCallback webChromeClient = owner.getChromeCallback();
            if (webChromeClient != null) {
                result = webChromeClient.onJsAlert(owner.getParentWebView(), s, s1, jsResult);
            }
        }
        return result;
    }

    @Override
    public boolean onJsBeforeUnload(WebView webView, String s, String s1, JsResult jsResult) {
        boolean result = super.onJsBeforeUnload(webView, s, s1, jsResult);
        if (!result) {
            WebChromeCallback webChromeClient = owner.getChromeCallback();
            if (webChromeClient != null) {
                result = webChromeClient.onJsBeforeUnload(owner.getParentWebView(), s, s1, jsResult);
            }
        }
        return result;
    }

    @Override
    public boolean onJsConfirm(WebView webView, String s, String s1, JsResult jsResult) {
        boolean result = super.onJsConfirm(webView, s, s1, jsResult);
        if (!result) {
            WebChromeCallback webChromeClient = owner.getChromeCallback();
            if (webChromeClient != null) {
                result = webChromeClient.onJsConfirm(owner.getParentWebView(), s, s1, jsResult);
            }
        }
        return result;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        boolean relayResult = super.onJsPrompt(view, url, message, defaultValue, result);
        // The JsPromptResult reaches the outer callback unwrapped. The side that returns true must
        // answer it.
        if (!relayResult) {
            WebChromeCallback webChromeClient = owner.getChromeCallback();
            if (webChromeClient != null) {
                relayResult = webChromeClient.onJsPrompt(owner.getParentWebView(), url, message, defaultValue, result);
            }
        }
        return relayResult;
    }

    @Override
    public boolean onJsTimeout() {
        boolean result = super.onJsTimeout();
        // This is the reverse of the other boolean hooks: the outer callback is consulted only
        // when the first pass returned true, and it can then turn the answer to false. A false
        // result from the delegate is returned without asking it. With no delegate, the platform
        // default true means the outer callback decides.
        if (result) {
            WebChromeCallback webChromeClient = owner.getChromeCallback();
            if (webChromeClient != null) {
                result = webChromeClient.onJsTimeout();
            }
        }
        return result;
    }

    @Override
    public void onPermissionRequest(PermissionRequest permissionRequest) {
        // A request is answered once: by the outer callback when there is one, else by the
        // delegate or the platform default (which denies it).
        WebChromeCallback webChromeClient = owner.getChromeCallback();
        if (webChromeClient != null) {
            webChromeClient.onPermissionRequest(permissionRequest);
        } else {
            super.onPermissionRequest(permissionRequest);
        }
    }

    @Override
    public void onPermissionRequestCanceled(PermissionRequest permissionRequest) {
        // Unlike the request itself, a cancellation reaches both the delegate or default and the
        // outer callback.
        super.onPermissionRequestCanceled(permissionRequest);
        WebChromeCallback webChromeClient = owner.getChromeCallback();
        if (webChromeClient != null) {
            webChromeClient.onPermissionRequestCanceled(permissionRequest);
        }
    }

    @Override
    public void onProgressChanged(WebView webView, int i) {
        // Order of notification: delegate or default, then the controller, then the monitor, then
        // the outer callback. Every listener gets the same value i, which the WebView reports in
        // the range 0 to 100.
        super.onProgressChanged(webView, i);
        // controller stays null until the owner's attachWebView has run, so progress before that
        // is not recorded.
        if (owner.controller != null) {
            owner.controller.setProgress(i);
        }
        // Monitoring needs both the global switch in ByteWebConfig and the owner's debugEnabled
        // flag. The monitor gets the inner webView, not the parent.
        if (ByteWebConfig.getInstance().isMonitorEnabled()) {
            if (owner.debugEnabled) {
                MonitorManager.getInstance().onProgressChanged(webView, i);
            }
        }
        WebChromeCallback webChromeClient = owner.getChromeCallback();
        if (webChromeClient != null) {
            webChromeClient.onProgressChanged(owner.getParentWebView(), i);
        }
    }

    @Override
    public void onReachedMaxAppCacheSize(long l, long l1, WebStorage.QuotaUpdater quotaUpdater) {
        super.onReachedMaxAppCacheSize(l, l1, quotaUpdater);
        WebChromeCallback webChromeClient = owner.getChromeCallback();
        if (webChromeClient != null) {
            webChromeClient.onReachedMaxAppCacheSize(l, l1, quotaUpdater);
        }
    }

    @Override
    public void onReceivedIcon(WebView webView, Bitmap bitmap) {
        super.onReceivedIcon(webView, bitmap);
        WebChromeCallback webChromeClient = owner.getChromeCallback();
        if (webChromeClient != null) {
            webChromeClient.onReceivedIcon(owner.getParentWebView(), bitmap);
        }
    }

    @Override
    public void onReceivedTitle(WebView webView, String s) {
        super.onReceivedTitle(webView, s);
        // The controller is only told that a title arrived. The title string s goes to the
        // delegate and the outer callback.
        if (owner.controller != null) {
            owner.controller.onReceivedTitle();
        }
        WebChromeCallback webChromeClient = owner.getChromeCallback();
        if (webChromeClient != null) {
            webChromeClient.onReceivedTitle(owner.getParentWebView(), s);
        }
    }

    @Override
    public void onReceivedTouchIconUrl(WebView webView, String s, boolean b) {
        super.onReceivedTouchIconUrl(webView, s, b);
        WebChromeCallback webChromeClient = owner.getChromeCallback();
        if (webChromeClient != null) {
            webChromeClient.onReceivedTouchIconUrl(owner.getParentWebView(), s, b);
        }
    }

    @Override
    public void onRequestFocus(WebView webView) {
        super.onRequestFocus(webView);
        WebChromeCallback webChromeClient = owner.getChromeCallback();
        if (webChromeClient != null) {
            webChromeClient.onRequestFocus(owner.getParentWebView());
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
        super.onShowCustomView(view, customViewCallback);
        WebChromeCallback webChromeClient = owner.getChromeCallback();
        if (webChromeClient != null) {
            // The delegate saw the raw callback in the super call. The outer callback gets it
            // wrapped in a CustomViewCallbackWrapper built with this relay.
            webChromeClient.onShowCustomView(view, new CustomViewCallbackWrapper(this, customViewCallback));
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
        boolean result = super.onShowFileChooser(webView, valueCallback, fileChooserParams);
        if (!result) {
            WebChromeCallback webChromeClient = owner.getChromeCallback();
            if (webChromeClient != null) {
                // valueCallback is passed as is, while FileChooserParams is wrapped together with
                // this relay. Whichever side returns true must later call valueCallback.
                result = webChromeClient.onShowFileChooser(owner.getParentWebView(), valueCallback, new FileChooserWrapper(this, fileChooserParams));
            }
        }
        return result;
    }

    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        super.onConsoleMessage(message, lineNumber, sourceID);
        WebChromeCallback webChromeClient = owner.getChromeCallback();
        if (webChromeClient != null) {
            webChromeClient.onConsoleMessage(message, lineNumber, sourceID);
        }
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        super.onShowCustomView(view, requestedOrientation, callback);
        WebChromeCallback webChromeClient = owner.getChromeCallback();
        if (webChromeClient != null) {
            // The orientation overload wraps the callback in a CustomViewCallbackProxy built with
            // this relay before handing it to the outer callback.
            webChromeClient.onShowCustomView(view, requestedOrientation, new CustomViewCallbackProxy(this, callback));
        }
    }
}
