/*
 * Callback interface receiving a typed result and, separately, individual ImMessage objects.
 */
package com.bytedance.im.core.callback;

import com.bytedance.im.core.conversation.ImMessage;

public interface ResultCallback<T> {
    void onResult(T result);
    void onMessage(ImMessage msg);
}
