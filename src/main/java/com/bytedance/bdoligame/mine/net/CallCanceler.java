/*
 * Runnable that cancels one network call when it runs, used as the delayed timeout for the
 * interest upload.
 */
package com.bytedance.bdoligame.mine.net;

import com.bytedance.retrofit2.Call;

final class CallCanceler implements Runnable {
    final Call call;

    CallCanceler(Call call) {
        this.call = call;
    }

    @Override
    public void run() {
        call.cancel();
    }
}
