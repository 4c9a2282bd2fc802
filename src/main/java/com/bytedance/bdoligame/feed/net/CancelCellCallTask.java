/*
 * Runnable that cancels the held cell-list request when its delayed timeout post runs.
 */
package com.bytedance.bdoligame.feed.net;

import com.bytedance.retrofit2.Call;

final class CancelCellCallTask implements Runnable {
    final Call call;

    CancelCellCallTask(Call call) {
        this.call = call;
    }

    @Override
    public void run() {
        call.cancel();
    }
}
