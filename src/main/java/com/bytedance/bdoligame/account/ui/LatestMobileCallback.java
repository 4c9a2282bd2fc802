/*
 * Handles a send-code request started from LatestMobileActivity. Success opens
 * InputCaptchaActivity and finishes this screen. Failure toasts the server message, or a network
 * fallback when it is null, logs the error info, and restores the confirm button's label and
 * enabled state for another attempt.
 */
package com.bytedance.bdoligame.account.ui;

import android.content.Intent;

import com.bytedance.bdoligame.account.R;
import com.bytedance.bdoligame.common.util.UiUtils;
import com.bytedance.sdk.account.api.call.ApiResponse;
import com.bytedance.sdk.account.mobile.callback.base.SendCodeCallback;
import com.bytedance.sdk.account.mobile.model.SendCodeResult;
import app.core.base.log.AppLogger;

class LatestMobileCallback extends SendCodeCallback {
    private final LatestMobileActivity activity;

    LatestMobileCallback(LatestMobileActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onSuccess(ApiResponse<SendCodeResult> response) {
        Intent intent = new Intent(activity, InputCaptchaActivity.class);
        // real_phone keeps the full number for the request, while show_phone gets the output of
        // the activity's maskPhone for display only.
        intent.putExtra("real_phone", activity.realPhone);
        intent.putExtra("show_phone", activity.maskPhone(activity.realPhone));
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onError(ApiResponse<SendCodeResult> response, int error) {
        String tip = response.errorMessage;
        if (tip != null) {
            UiUtils.showIconToast(true, 0, tip);
        } else {
            UiUtils.showIconToast(true, 0, activity.getString(R.string.not_network_error));
        }
        AppLogger.error(activity.TAG, "send code error" + response.errorInfo);
        activity.confirmText.setText(R.string.confirm);
        activity.confirmButton.setEnabled(true);
    }
}
