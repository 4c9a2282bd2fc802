/*
 * Runnable that cancels the network call it wraps when it runs; it serves as a delayed timeout
 * task for the token request.
 */
package com.bytedance.bdoligame.play.token;

import com.bytedance.retrofit2.Call;

final class RequestCanceller implements Runnable {

    final Call call;

    RequestCanceller(Call call) {
        this.call = call;
    }

    @Override
    public void run() {
        call.cancel();
    }
}
