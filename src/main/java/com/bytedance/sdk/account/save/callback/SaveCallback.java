/*
 * Receives the success or error outcome of a secUid update on the main thread.
 */
package com.bytedance.sdk.account.save.callback;

public interface SaveCallback {
    void onSuccess();

    void onError(int code, String message);
}
