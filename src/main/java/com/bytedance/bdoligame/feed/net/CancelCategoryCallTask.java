/*
 * Runnable that cancels the categories request it holds; it is posted with a delay to bound how
 * long the request may run.
 */
package com.bytedance.bdoligame.feed.net;

import com.bytedance.retrofit2.Call;

final class CancelCategoryCallTask implements Runnable {
    final Call call;

    CancelCategoryCallTask(Call call) {
        this.call = call;
    }

    @Override
    public void run() {
        call.cancel();
    }
}
