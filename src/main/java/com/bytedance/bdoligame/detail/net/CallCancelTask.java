/*
 * Runnable that cancels the call it was built with, so the cancel can be posted to run later.
 */
package com.bytedance.bdoligame.detail.net;

final class CallCancelTask implements Runnable {
    final com.bytedance.retrofit2.Call call;

    CallCancelTask(com.bytedance.retrofit2.Call call) {
        this.call = call;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.call.cancel();
    }
}
