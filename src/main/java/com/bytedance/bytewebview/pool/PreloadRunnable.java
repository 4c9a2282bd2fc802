/*
 * Runs on the main looper and stores that thread's message queue in the supplier. It then re-runs
 * scheduleFill so the fill takes the idle-handler path.
 */
package com.bytedance.bytewebview.pool;

import android.os.Looper;

class PreloadRunnable implements Runnable {

    final MultiWebViewSupplier supplier;
    final MultiWebViewSupplier.PoolConfig config;

    PreloadRunnable(MultiWebViewSupplier supplier,
            MultiWebViewSupplier.PoolConfig config) {
        this.supplier = supplier;
        this.config = config;
    }

    @Override
    public void run() {
        this.supplier.idleQueue = Looper.myQueue();
        this.supplier.scheduleFill(this.config);
    }

}
