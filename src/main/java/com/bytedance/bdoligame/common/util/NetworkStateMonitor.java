/*
 * Keeps one lazily created monitor that registers a broadcast receiver on the application context
 * for connectivity and Wi-Fi state actions, and caches the current network type in a shared static
 * field. The first getInstance call creates the instance and registers the receiver. stop
 * unregisters the receiver and drops it; start registers a new one and refreshes the type. The
 * receiverRegistered flag keeps the receiver from being registered twice.
 */
package com.bytedance.bdoligame.common.util;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import com.bytedance.mpaas.app.LaunchApplication;

public class NetworkStateMonitor {
    private static volatile NetworkStateMonitor instance;
    /**
     * Starts as MOBILE and is overwritten on every registerReceiver call; it is volatile so reads
     * on other threads see the latest write.
     */
    static volatile com.bytedance.common.utility.NetworkUtils.NetworkType networkType = com.bytedance.common.utility.NetworkUtils.NetworkType.MOBILE;
    static boolean receiverRegistered;
    private static BroadcastReceiver connectivityReceiver;
    private long lastUpdateTime = 0L;

    private NetworkStateMonitor() {
    }

    private static BroadcastReceiver getReceiver() {
        if (connectivityReceiver == null) {
            connectivityReceiver = new NetworkChangeReceiver();
        }

        return connectivityReceiver;
    }

    private static void registerReceiver() {
        if (!receiverRegistered) {
            IntentFilter mIntentFilter = new IntentFilter();
            mIntentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            mIntentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
            mIntentFilter.addAction("android.net.wifi.STATE_CHANGE");
            receiverRegistered = true;
            try {
                LaunchApplication.getApplication().getApplicationContext().registerReceiver(getReceiver(), mIntentFilter);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // Runs on every call, even when the receiver is already registered, so start always
        // refreshes the cached type.
        networkType = com.bytedance.common.utility.NetworkUtils.getNetworkType(LaunchApplication.getApplication());
    }

    private void unregisterReceiver() {
        if (receiverRegistered) {
            receiverRegistered = false;

            try {
                if (connectivityReceiver != null) {
                    LaunchApplication.getApplication().unregisterReceiver(connectivityReceiver);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Clearing the reference makes getReceiver build a new receiver on the next
            // registration.
            connectivityReceiver = null;
        }
    }

    public void stop() {
        unregisterReceiver();
    }

    public void start() {
        registerReceiver();
    }

    public static NetworkStateMonitor getInstance() {
        if (instance == null) {
            // Double-checked locking on the class. The volatile instance field keeps other threads
            // from seeing a half-built object, and registration inside the lock happens once.
            synchronized(NetworkStateMonitor.class) {
                if (instance == null) {
                    instance = new NetworkStateMonitor();
                    registerReceiver();
                }
            }
        }

        return instance;
    }
}
