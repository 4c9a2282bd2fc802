/*
 * Wraps a platform WebSettings and applies a few settings to it. Every setter returns without
 * effect when the wrapper was built with a null settings object. Two setters are gated on the
 * running API level and reach the platform method by name through ReflectionUtils instead of a
 * direct call.
 */
package com.bytedance.bytewebview;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebSettings;

import com.bytedance.bytewebview.util.ReflectionUtils;

/**
 * webview settings
 */
public class WebSettingsWrapper {

    private WebSettings settings = null;

    WebSettingsWrapper(WebSettings settings) {
        this.settings = settings;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setMixedContentMode(int mixedContentMode) {
        if (settings == null) {
            return;
        }
        // Below Lollipop the call is skipped, so the mode silently stays at its platform default.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // The method is found by name and an int parameter type at run time, so the name and
            // signature here must match the platform method exactly.
            ReflectionUtils.invokeMethod(settings, "setMixedContentMode", new Class[]{int.class}, mixedContentMode);
        }
    }

    @TargetApi(Build.VERSION_CODES.ECLAIR_MR1)
    public void setDomStorageEnabled(boolean flag) {
        if (settings == null) {
            return;
        }
        settings.setDomStorageEnabled(flag);
    }

    @Deprecated
    public void setJavaScriptEnabled(boolean flag) {
        // Any Throwable from the platform call is caught and printed, so a failure never reaches
        // the caller.
        try {
            if (settings == null) {
                return;
            }
            settings.setJavaScriptEnabled(flag);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void setAllowContentAccess(boolean flag) {
        if (settings == null) {
            return;
        }
        // On API levels below Honeycomb this returns with no change.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            return;
        }
        ReflectionUtils.invokeMethod(settings, "setAllowContentAccess", new Class[]{boolean.class}, flag);
    }

}
