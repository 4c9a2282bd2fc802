/*
 * Runnable that cancels the held call when run; NetworkRequests arms it as a POST timeout.
 */
package com.bytedance.bdoligame.account.network;

import com.bytedance.retrofit2.Call;

final class CancelPostTask implements Runnable{
    final Call call;

    CancelPostTask(Call call) {
        this.call = call;
    }

    @Override
    public void run() {
        call.cancel();
    }
}
