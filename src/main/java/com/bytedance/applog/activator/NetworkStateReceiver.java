/*
 * Caches the device network type in static fields, re-reading it at most once per 60 seconds. On
 * the first refresh it registers itself for connectivity broadcasts, and any such broadcast resets
 * the check time so the next call reads the type again.
 */
package com.bytedance.applog.activator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.bytedance.applog.util.ErrorReporter;
import com.bytedance.common.utility.NetworkUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 网络状态变化监听
 */
class NetworkStateReceiver extends BroadcastReceiver {

    /**
     * Static, so the cache and the registration flag are shared by every instance.
     */
    private static long lastCheckTime;
    private static NetworkUtils.NetworkType networkType = NetworkUtils.NetworkType.UNKNOWN;
    private static AtomicBoolean registered = new AtomicBoolean(false);

    private final EventDispatcher owner;

    NetworkStateReceiver(EventDispatcher u) {
        owner = u;
    }

    int refreshNetworkType() {
        // Math.abs also refreshes after the clock is set backwards. A failed read keeps the
        // previous type but still updates the check time.
        if (Math.abs(lastCheckTime - System.currentTimeMillis()) > 60* 1000) {
            try {
                networkType = NetworkUtils.getNetworkType(owner.getContext());
            } catch (Throwable t) {
                ErrorReporter.report(t);
            }
            lastCheckTime = System.currentTimeMillis();

            // compareAndSet lets only one caller register; the flag stays true even when
            // registration throws.
            if (registered.compareAndSet(false, true)) {
                try {
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                    owner.getContext().registerReceiver(this, filter);
                } catch (Throwable t) {
                    ErrorReporter.report(t);
                }
            }
        }

        return networkType.getValue();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            // A zero check time makes the next refreshNetworkType call re-read the type.
            lastCheckTime = 0;
        }
    }
}
