/*
 * One-shot idle handler that adds a single preloaded WebView to a pool when the pool is below its
 * maximum size. The view is built under the supplier's lock, over a new MutableContextWrapper of
 * the supplier's context, with isInDispatch true.
 */
package com.bytedance.bytewebview.pool;

import android.content.MutableContextWrapper;
import android.os.MessageQueue;
import android.webkit.WebView;

import com.bytedance.bytewebview.config.ByteWebConfig;
import com.bytedance.bytewebview.log.ByteWebLog;

class PreloadIdleHandler implements MessageQueue.IdleHandler {

    final MultiWebViewSupplier supplier;
    final MultiWebViewSupplier.PoolConfig config;

    PreloadIdleHandler(MultiWebViewSupplier supplier,
            MultiWebViewSupplier.PoolConfig config) {
        this.supplier = supplier;
        this.config = config;
    }

    @Override
    public final boolean queueIdle() {
        boolean keepCallback = false;
        synchronized (this.supplier.lock) {
            if (this.config.pool.size() < this.config.maxSize) {
                WebView webView = this.config.factory.create(new MutableContextWrapper(this.supplier.context), true);
                if (ByteWebConfig.getInstance().isDebug()) {
                    ByteWebLog.debug("DefaultWebViewSupplier", "add a WebView cache");
                }
                this.config.pool.add(webView);
            }
        }
        // Returning false removes the handler after this run, so each scheduleFill yields at most
        // one view.
        return keepCallback;
    }

}
