package com.bytedance.bdoligame.play.token;

import com.bytedance.retrofit2.b_2;

/**
 * Posted with a delay so an unanswered token request is cancelled after the timeout.
 */
final class RequestCanceller implements Runnable {

    final b_2 call;

    RequestCanceller(b_2 call) {
        this.call = call;
    }

    @Override
    public void run() {
        call.cancel();
    }
}
