package com.bytedance.bdoligame.mine.net;

import com.bytedance.retrofit2.b_2;

/**
 * Cancels the given call when run; it is posted as a delayed timeout task.
 */
final class CallCanceler implements Runnable {
    final b_2 call;

    CallCanceler(b_2 call) {
        this.call = call;
    }

    @Override
    public void run() {
        // After cancellation the call's failure path runs, which reports a network error.
        call.cancel();
    }
}
