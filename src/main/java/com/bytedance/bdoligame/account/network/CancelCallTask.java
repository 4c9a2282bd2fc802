/*
 * Runnable that cancels the held call when run; NetworkRequests arms it as a GET timeout.
 */
package com.bytedance.bdoligame.account.network;

import com.bytedance.retrofit2.Call;

final class CancelCallTask implements Runnable {
    final Call call;

    CancelCallTask(Call call) {
        this.call = call;
    }

    @Override
    public void run() {
        call.cancel();
    }
}
