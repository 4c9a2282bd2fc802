/*
 * One process-wide switch for self push: register stores the setting as on and then binds through
 * a client created once and reused; unregister unbinds first and then stores it as off.
 */
package com.bytedance.push.self.impl;

import android.content.Context;

import com.bytedance.push.settings.SettingsManager;

/**
 * Turns the self push channel on and off for this app: registering enables self push and
 * registers the app with BDPushService; unregistering takes the app off the service and disables
 * self push.
 */
public final class SelfPushManager {
    /**
     * Volatile so the double-checked creation below hands other threads a fully built instance.
     */
    private static volatile SelfPushManager instance;

    private PushServiceClient client;

    private SelfPushManager() {
    }

    public static SelfPushManager getInstance() {
        if (instance == null) {
            synchronized (SelfPushManager.class) {
                if (instance == null) {
                    instance = new SelfPushManager();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized together with unregister, so a bind and an unbind never interleave.
     */
    public synchronized void register(Context context) {
        SettingsManager.obtain(context, SelfPushEnableSettings.class).setSelfPushEnable(true);
        if (client == null) {
            client = new PushServiceClient(context);
        }
        client.bind();
    }

    public synchronized void unregister(Context context) {
        if (client != null) {
            client.unbind();
        }
        SettingsManager.obtain(context, SelfPushEnableSettings.class).setSelfPushEnable(false);
    }
}
