/*
 * Receives a fetched LoginRecord, or an error code and message, on the main thread.
 */
package com.bytedance.sdk.account.save.callback;

import com.bytedance.sdk.account.save.model.LoginRecord;

public interface FetchCallback {
    void onSuccess(LoginRecord loginRecord);

    void onError(int code, String message);
}
