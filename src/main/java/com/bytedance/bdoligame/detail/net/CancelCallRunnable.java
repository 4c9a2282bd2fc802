/*
 * Runnable wrapper whose run cancels the held call, so cancelling can be scheduled like any task.
 */
package com.bytedance.bdoligame.detail.net;

final class CancelCallRunnable implements Runnable {
    final com.bytedance.retrofit2.Call call;

    CancelCallRunnable(com.bytedance.retrofit2.Call call) {
        this.call = call;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.call.cancel();
    }
}
