/*
 * Default behaviour for page-side web view events, meant to be overridden. Most hooks do nothing
 * or return false. Permission requests are denied, and the deprecated storage-quota requests are
 * answered with the quota they were given. The nested FileChooserHandler leaves its accepted MIME
 * types to subclasses. Each hook stands alone, so no call order or shared state links them.
 */
package com.bytedance.bytewebview;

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

public class WebChromeCallback {
    public interface FullscreenCallback {
    }

    public boolean onConsoleMessage(ConsoleMessage consoleMessage) { return false; }
    public void onGeolocationPermissionsHidePrompt() {}
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {}
    public void onHideCustomView() {}
    /**
     * Denies by default, so a page gets no protected resource such as the camera or microphone
     * unless a subclass overrides this and grants it.
     */
    public void onPermissionRequest(android.webkit.PermissionRequest request) {
        request.deny();
    }
    public void onPermissionRequestCanceled(PermissionRequest request) {}
    public void onProgressChanged(WebView wv, int newProgress) {
        throw null;
    }
    public void onReceivedTitle(WebView wv, String title) {}
    public void onReceivedTouchIconUrl(WebView wv, String url, boolean precomposed) {}
    public void onRequestFocus(WebView wv) {}
    public void onShowCustomView(View view, WebChromeCallback.FullscreenCallback callback) {}
    /**
     * Subclasses must supply getAcceptTypes. The constructor does nothing.
     */
    public abstract static class FileChooserHandler {

        public FileChooserHandler() {
        }
        public abstract String[] getAcceptTypes();
    }
    public void onCloseWindow(WebView window) {}
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) { return false; }
    @Deprecated
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
        // Passing back the current quota keeps the database limit where it is rather than growing
        // it toward the estimated size.
        quotaUpdater.updateQuota(quota);
    }
    @Deprecated
    public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
        // Same rule as the database quota: the cache limit stays at the given quota instead of
        // rising to the required storage.
        quotaUpdater.updateQuota(quota);
    }
    /**
     * The JavaScript dialog hooks all return false and never touch the result object, so nothing
     * here confirms or cancels a dialog.
     */
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) { return false; }
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) { return false; }
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) { return false; }
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) { return false; }
    @Deprecated
    public boolean onJsTimeout() { return true; }
    @Deprecated
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {}
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeCallback.FileChooserHandler fileChooserParams) {
        throw null;
    }
    @Deprecated
    public void onShowCustomView(View view, int requestedOrientation, WebChromeCallback.FullscreenCallback callback) {}
    public void onReceivedIcon(WebView view, Bitmap icon) {}
}
