package com.bytedance.mpaas.bytewebview;

import android.app.Activity;
import android.widget.TextView;

import com.bytedance.bdoligame.R;
import com.bytedance.sdk.bridge.js.JsBridgeApi;
import com.bytedance.sdk.bridge.model.BridgeResult;
import com.bytedance.sdk.bridge.model.ResultCallback;

import org.json.JSONObject;

import app.core.base.log.AppLogger;
import app.ui.lifecycle.ActivityStack;

/**
 * The app's answers to the common bridge methods; they act on the page on top, the one whose
 * WebView made the call.
 */
public class JsBridgeApiImpl extends JsBridgeApi {

    private static final String TAG = "JsBridgeApiImpl";

    /**
     * Shows the title in the page's title bar (R.id.tv_common_head_title).
     */
    @Override
    public void setTitle(String title, JSONObject callback) {
        Activity activity = ActivityStack.getTopActivity();
        TextView titleView = activity != null ? (TextView) activity.findViewById(R.id.tv_common_head_title) : null;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Closes the page as its back button does.
     */
    @Override
    public void close() {
        Activity activity = ActivityStack.getTopActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * The app's pages have no swipe-back, so there is nothing to switch.
     */
    @Override
    public void setSwipeEnabled() {
        AppLogger.i(TAG, "setSwipeEnabled");
    }

    @Override
    public void setSwipeDisabled() {
        AppLogger.i(TAG, "setSwipeDisabled");
    }

    @Override
    public void onPageVisible(ResultCallback callback) {
        callback.onResult(BridgeResult.Companion.createResult());
    }

    @Override
    public void onPageInvisible(ResultCallback callback) {
        callback.onResult(BridgeResult.Companion.createResult());
    }
}
