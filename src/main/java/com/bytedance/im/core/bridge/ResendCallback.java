/*
 * Completion callback for IMClient's multi-source resend. It requests items for the id list the
 * server returns and falls back to the ids it was created with.
 */
package com.bytedance.im.core.bridge;

import com.bytedance.im.core.callback.ResultCallback;
import com.bytedance.im.core.conversation.ImMessage;

class ResendCallback implements ResultCallback<int[]> {
final IMClient client;
final int[] ids;
final int type;

ResendCallback(IMClient iMClient, int[] iArr, int i) {
    this.client = iMClient;
    this.ids = iArr;
    this.type = i;
}

@Override
public void onResult(int[] iArr) {
    // A null or empty result uses the original ids; with [] returned and [2, 4] sent, fetches run
    // for 2 and 4.
    if (iArr == null || iArr.length == 0) {
        iArr = this.ids;
    }
    this.client.dispatchIds(iArr, this.type);
}

@Override
public void onMessage(ImMessage imMessage) {
    // The message itself is ignored; the original ids are dispatched.
    this.client.dispatchIds(this.ids, this.type);
}
}
