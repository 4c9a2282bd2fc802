/*
 * Process-wide singleton that configures and triggers channel update checks. init only stores a
 * weak context and the config. The client is built lazily by initGecko on the first checkUpdates
 * call, which must come after init or it throws IllegalStateException. If building fails or the
 * context has been collected, geckoInstance stays null and nothing is requested, and the next
 * checkUpdates tries again.
 */
package com.bytedance.bytewebview.offline;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.bytewebview.log.ByteWebLog;
import com.bytedance.ies.geckoclient.a.a_2;
import com.bytedance.ies.geckoclient.i_2;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

public class GeckoManager {

    private GeckoConfig config;

    private WeakReference<Context> contextRef;

    /**
     * Shared with the GeckoEventListener built in initGecko, so callbacks placed here are reached
     * by that listener's download events.
     */
    private ConcurrentHashMap<String, WeakReference<DownloadCallback>> callbacks = new ConcurrentHashMap();

    private i_2 geckoInstance;

    private static class GeckoHolder {
        private final static GeckoManager instance = new GeckoManager();
    }

    public final static GeckoManager getInstance() {
        return GeckoHolder.instance;
    }

    private void checkConfigured() {
        if (config == null) {
            throw new IllegalStateException("must invoke initGeckoConfig first !!");
        }
    }

    private void initGecko() {
        Context context = null;
        if (contextRef != null) {
            context = contextRef.get();
        }
        if (context != null && config != null) {
            try {
                GeckoConfig config = this.config;
                i_2.a(context, config.deviceId, config.appKey, config.appSecret);
                i_2.a_2 b = i_2.a(context, this.config.group,
                        "bytewebview_gecko");
                b.a(new GeckoEventListener(this.callbacks));
                b.a(this.config.channelPrefix);
                b.a(this.config.serverTimeout.timeout, this.config.serverTimeout.unit);
                b.b(this.config.downloadTimeout.timeout, this.config.downloadTimeout.unit);
                b.a(this.config.downloadConfig);
                if (!TextUtils.isEmpty(this.config.channelPrefix)) {
                    b.a(this.config.channelPrefix);
                }
                // Each channel name in the set is wrapped in an a_2 and passed to the builder; a
                // null set adds none.
                if (this.config.channels != null) {
                    for (String str : this.config.channels) {
                        b.a(new a_2(str));
                    }
                }
                this.geckoInstance = b.a();
            } catch (Exception e) {
                ByteWebLog.error("GeckoManager", "", e);
            }
        }
    }

    public void init(Context context, GeckoConfig geckoConfig) {
        // Held weakly so the manager does not keep the context alive; initGecko does nothing if it
        // has been collected.
        this.contextRef = new WeakReference(context);
        this.config = geckoConfig;

    }

    private GeckoManager() {
    }

    public void checkUpdates() {
        checkConfigured();
        if (this.geckoInstance == null) {
            initGecko();
        }
        if (this.geckoInstance != null) {
            GeckoConfig config = this.config;
            // A null or empty channel set skips the request. Otherwise the set is copied into an
            // array of its size, so three channels give a three-element array.
            if (config != null && config.channels != null && config.channels.size() > 0) {
                String[] channels = new String[this.config.channels.size()];
                this.config.channels.toArray(channels);
                this.geckoInstance.a(channels);
            }
        }
    }

}
