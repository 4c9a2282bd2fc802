/*
 * Handles a send-code request started from InputMobileActivity. On success it resets the next
 * button's label, enables it, opens InputCaptchaActivity with the entered number and finishes this
 * screen. On failure it shows the server message or a network fallback, logs it, and re-enables
 * the button so the user can retry.
 */
package com.bytedance.bdoligame.account.ui;

import android.content.Intent;

import com.bytedance.bdoligame.account.R;
import com.bytedance.bdoligame.common.util.UiUtils;
import com.bytedance.sdk.account.api.call.ApiResponse;
import com.bytedance.sdk.account.mobile.callback.base.SendCodeCallback;
import com.bytedance.sdk.account.mobile.model.SendCodeResult;
import app.core.base.log.AppLogger;

class InputMobileCallback extends SendCodeCallback {
    private final InputMobileActivity activity;

    InputMobileCallback(InputMobileActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onSuccess(ApiResponse<SendCodeResult> response) {
        activity.nextText.setText(R.string.next);
        activity.nextButton.setEnabled(true);
        Intent intent = new Intent(activity, InputCaptchaActivity.class);
        intent.putExtra("real_phone", activity.phoneNumber);
        // Both extras carry the same unmasked number here, unlike LatestMobileCallback, which
        // masks show_phone.
        intent.putExtra("show_phone", activity.phoneNumber);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onError(ApiResponse<SendCodeResult> response, int error) {
        String tip = response.errorMessage;
        // A null server message falls back to the generic network error text.
        if (tip != null) {
            UiUtils.showIconToast(true, 0, tip);
        } else {
            UiUtils.showIconToast(true, 0, activity.getString(R.string.not_network_error));
        }
        AppLogger.error(activity.TAG, "send code error" + response.errorInfo);
        activity.nextText.setText(R.string.next);
        activity.nextButton.setEnabled(true);
    }
}
