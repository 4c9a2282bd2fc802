/*
 * Receives the success or error outcome of saving a login record on the main thread.
 */
package com.bytedance.sdk.account.save.callback;

public interface SimpleCallback {
    void onSuccess();

    void onError(int code, String message);
}
