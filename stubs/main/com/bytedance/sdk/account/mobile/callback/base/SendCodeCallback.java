// Stand-in for the account SDK's send-code callback.
package com.bytedance.sdk.account.mobile.callback.base;

import com.bytedance.sdk.account.api.call.ApiResponse;
import com.bytedance.sdk.account.mobile.model.SendCodeResult;

public abstract class SendCodeCallback {
    public abstract void onSuccess(ApiResponse<SendCodeResult> response);

    public abstract void onError(ApiResponse<SendCodeResult> response, int error);
}
