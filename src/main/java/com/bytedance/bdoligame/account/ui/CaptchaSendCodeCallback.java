/*
 * Reports the outcome of a send-code request back to an InputCaptchaActivity: success changes
 * nothing on screen, while failure shows an error toast built from the activity's string resources
 * and logs the server's error info under the activity's tag.
 */
package com.bytedance.bdoligame.account.ui;

import com.bytedance.bdoligame.account.R;
import com.bytedance.bdoligame.common.util.UiUtils;
import com.bytedance.sdk.account.api.call.ApiResponse;
import com.bytedance.sdk.account.mobile.callback.base.SendCodeCallback;
import com.bytedance.sdk.account.mobile.model.SendCodeResult;
import app.core.base.log.AppLogger;

class CaptchaSendCodeCallback extends SendCodeCallback {
    private final InputCaptchaActivity activity;

    CaptchaSendCodeCallback(InputCaptchaActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onSuccess(ApiResponse<SendCodeResult> response) {
    }

    @Override
    public void onError(ApiResponse<SendCodeResult> response, int error) {
        UiUtils.showIconToast(true, 0, activity.getString(R.string.send_code_error));
        AppLogger.error(activity.TAG, "send code error" + response.errorInfo);
    }
}
