/*
 * Keeps named pools of prebuilt WebViews, each filled by its own factory up to a maximum size.
 * Fills run as one-shot idle handlers on the main thread, and each adds at most one view.
 * registerFactory schedules the first fill, and obtain schedules another whenever taking a view
 * leaves the pool below its maximum. Pooled views wrap the supplier's context in a
 * MutableContextWrapper, which obtain points at the caller's context.
 */
package com.bytedance.bytewebview.pool;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.webkit.WebView;

import com.bytedance.bytewebview.InnerWebView;
import com.bytedance.bytewebview.log.ByteWebLog;
import com.bytedance.bytewebview.monitor.EventReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiWebViewSupplier implements WebViewSupplier {

    final Context context;
    final Object lock;
    private Map<String, PoolConfig> pools;
    /**
     * Queue that receives preload idle handlers; null until preloadAsync or PreloadRunnable sets
     * it to the main thread's queue.
     */
    MessageQueue idleQueue;

    public MultiWebViewSupplier(Context context) {
        this.context = context;
        this.lock = new Object();
        this.pools = new HashMap();
    }

    static class PoolConfig {
        public final List<WebView> pool;
        public final int maxSize;
        public final WebViewFactory factory;

        public PoolConfig(WebViewFactory factory, List<WebView> pool, int maxSize) {
            this.factory = factory;
            this.pool = pool;
            this.maxSize = maxSize;
        }
    }

    final void scheduleFill(PoolConfig poolConfig) {
        // Below API level 21 no fill is scheduled, so pools stay empty and obtain always creates
        // views on demand.
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        if (this.idleQueue != null) {
            this.idleQueue.addIdleHandler(new PreloadIdleHandler(this, poolConfig));
        } else {
            preloadAsync(poolConfig);
        }
    }

    @Override
    public WebViewSupplier registerFactory(String name, WebViewFactory webViewFactory, int maxSize) {
        // A name that is already registered, or a null factory, is ignored, so the first
        // registration wins.
        if (!this.pools.containsKey(name) && webViewFactory != null) {
            PoolConfig poolConfig = new PoolConfig(webViewFactory, new ArrayList(), maxSize);
            this.pools.put(name, poolConfig);
            scheduleFill(poolConfig);
        }
        return this;
    }

    @Override
    public WebView obtain(Context context, String name) {
        boolean isCache = false;
        long startTime = SystemClock.uptimeMillis();
        WebView webView;
        PoolConfig config = this.pools.get(name);
        // If the pool is empty, a fresh view is built outside the pool with preloaded false. If
        // the name is unknown, null is returned and nothing is reported.
        if (config == null || config.pool.isEmpty()) {
            if (config != null) {
                webView = config.factory.create(wrapContext(context), false);
            } else {
                webView = null;
            }
        } else {
            synchronized (this.lock) {
                isCache = true;
                // Index 0 is the oldest preloaded view. The cast assumes the factory built the
                // view over the MutableContextWrapper it received.
                webView = config.pool.remove(0);
                ((MutableContextWrapper) webView.getContext()).setBaseContext(context);
                // Schedules one refill; for example, a maximum of 2 with one view left after
                // removal queues one more fill.
                if (config.pool.size() < config.maxSize) {
                    scheduleFill(config);
                }
            }
        }
        if (config != null) {
            reportCacheStats(isCache, startTime, config);
        }
        return webView;
    }

    @Override
    public void recycle(String name, WebView webView) {
        if (webView != null) {
            // Resets the view in place: loading stops, its context is pointed back at the
            // supplier's context and about:blank loads. No pool receives the view.
            webView.stopLoading();
            rebindContext(webView, this.context);
            webView.loadUrl("about:blank");
        }
    }

    private Context wrapContext(Context context) {
        Context wrappedContext = null;
        if (context != null) {
            return new MutableContextWrapper(context);
        }
        return wrappedContext;
    }

    private void rebindContext(WebView webView, Context context) {
        if (context != null) {
            Context ctx = webView.getContext();
            if (ctx instanceof MutableContextWrapper) {
                ((MutableContextWrapper) ctx).setBaseContext(context);
            }
        }
    }

    /**
     * On API 23 and above, the main looper's queue is read directly and stored, and scheduleFill
     * re-runs to add the idle handler. Older versions post a PreloadRunnable that captures the
     * queue from the main thread.
     */
    private void preloadAsync(PoolConfig config) {
        if (Build.VERSION.SDK_INT >= 23) {
            this.idleQueue = Looper.getMainLooper().getQueue();
            scheduleFill(config);
            return;
        }
        new Handler(Looper.getMainLooper()).post(new PreloadRunnable(this, config));
    }

    private void reportCacheStats(boolean isCache, long begin, PoolConfig config) {
        // bit 0: more than one WebView instance alive, bit 1: served from the cache
        int instanceCount = InnerWebView.getsInstanceCount();
        // For example, a cache hit while three WebViews exist reports 1|2 = 3, and a fresh view
        // with one instance alive reports 0.
        if (instanceCount > 1) {
            instanceCount = 1;
        } else {
            instanceCount = 0;
        }
        if (isCache) {
            instanceCount |= 2;
        }
        // cache_size is read after the removal, and time_cost is milliseconds of uptime since
        // obtain began.
        int size = config.pool.size();
        int maxSize = config.maxSize;
        JSONObject extras = new JSONObject();
        try {
            extras.put("cache_size", size);
            extras.put("max_cache_size", maxSize);
            extras.put("time_cost", SystemClock.uptimeMillis() - begin);
            EventReporter.reportStatusAndDuration("bw_get_cached_webview", instanceCount, extras, null);
        } catch (JSONException e) {
            ByteWebLog.error("DefaultMultiWebViewSupp", "", e);
        }
    }

}
