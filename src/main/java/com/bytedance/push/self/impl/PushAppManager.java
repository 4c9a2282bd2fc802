/*
 * Process-wide singleton that holds the registered push apps, keyed by the timestamp each callback
 * reports, and drives a PushAppRegistry with them. Work goes to the shared MessageHandlerThread
 * handler: the constructor posts init first, which loads the saved app list, creates the registry
 * and calls doPushStart. Tasks posted later by dispatchIntent, dispatchRegisterApp or
 * removeAppById therefore find that state loaded. Registration and removal write the map back
 * through savePushApps as an @-joined string in SelfPushLocalSettings. doPushStart is the common
 * end point: it stops the registry when self-push is disabled and otherwise adds each held record
 * to it.
 */
package com.bytedance.push.self.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.os.RemoteException;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.push.self.PushAppCallback;
import com.bytedance.push.self.impl.app.PushAppEntry;
import com.bytedance.push.self.impl.app.PushAppRecord;
import com.bytedance.push.self.impl.app.PushAppRegistry;
import com.bytedance.push.settings.SettingsManager;
import com.ss.android.message.MessageHandlerThread;
import framework.data.push.PushCore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

final class PushAppManager {
    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile PushAppManager instance = null;
    /**
     * Application context, so the singleton does not hold on to the Context it was first created
     * with.
     */
    final Context context;
    /**
     * Null until init runs on the handler thread; every use checks for null, so calls made before
     * then skip the registry.
     */
    private PushAppRegistry registry;
    /**
     * Looper of the handler thread, compared in removeAppById to decide whether to run inline.
     */
    private final Looper looper;
    private final WeakHandler handler;
    private Map<Long, PushAppRecord> pushApps = new HashMap<>();

    private PushAppManager(Context context) {
        this.context = context.getApplicationContext();
        this.looper = MessageHandlerThread.getInstance().getLooper();
        this.handler = MessageHandlerThread.getInstance().getHandler();
        this.handler.post(new InitTask(this));
    }

    private boolean isPushEnabled() {
        return SettingsManager.obtain(this.context, SelfPushEnableSettings.class).isSelfPushEnable();
    }

    private long getAppId() {
        return PushCore.getInstance().getConfiguration().appId;
    }

    /**
     * Writes each non-null record's toString joined by @, with no trailing separator. Two records
     * A and B give A@B, and an empty map stores an empty string.
     */
    private synchronized void savePushApps() {
        String saved;
        StringBuilder builder;
        saved = null;
        try {
            builder = new StringBuilder();
            Set<Map.Entry<Long, PushAppRecord>> entrys = this.pushApps.entrySet();
            int index = 0;
            Iterator<Map.Entry<Long, PushAppRecord>> iterator = entrys.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                PushAppRecord pushApp = iterator.next().getValue();
                if (pushApp == null) {
                    continue;
                }
                if (index != entrys.size() - 1) {
                    builder.append(pushApp.toString());
                    builder.append("@");
                } else {
                    builder.append(pushApp.toString());
                }
                index++;
            }
            String apps = builder.toString();
            if (Logger.debug()) {
                Logger.d("BDPush_Self", "savePushApps : " + apps);
            }
            saved = apps;
        } catch (Exception e) {
            ExceptionReporter.report(e);
        }

        // Nothing is written when building the list failed; an empty map stores an empty list.
        if (saved != null) {
            SettingsManager.obtain(this.context, SelfPushLocalSettings.class).setPushApps(saved);
        }
    }

    /**
     * Picks one of three cases from the extras. push_heart_beat forwards to the registry's
     * heartbeat with a StartListener, which calls doPushStart when the registry reports a stop.
     * remove_app drops every record whose package equals remove_app_package. Anything else,
     * including a null intent or no extras, runs doPushStart.
     */
    void handleIntent(Intent intent) {
        try {
            if (intent != null) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    if (bundle.getBoolean("push_heart_beat")) {
                        if (Logger.debug()) {
                            Logger.d("BDPush_Self", "BUNDLE_FROM_PUSH_HEART_BEAT");
                        }
                        if (this.registry != null) {
                            this.registry.onHeartBeat(this.context, new StartListener(this));
                        }
                        // Returns without calling doPushStart directly.
                        return;
                    }
                    if (bundle.getBoolean("remove_app")) {
                        if (Logger.debug()) {
                            Logger.d("PushService", "BUNDLE_REMOVE_APP");
                        }
                        String appPkg = bundle.getString("remove_app_package");
                        if (!StringUtils.isEmpty(appPkg)) {
                            // Iterates a copy, as each removal also takes the record out of the map.
                            Iterator<PushAppRecord> localPushApps = new ArrayList<>(this.pushApps.values()).iterator();
                            while (localPushApps.hasNext()) {
                                PushAppRecord pushAppRecord = localPushApps.next();
                                if (appPkg.equals(pushAppRecord.getPackageName())) {
                                    removeAppFromRegistry(pushAppRecord.getId());
                                }
                            }
                        }
                        // A remove request with an empty package does nothing and still skips
                        // doPushStart.
                        return;
                    }
                }
            }
            doPushStart();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the enable flag on each call, so turning it off takes effect at the next intent,
     * registration or registry stop.
     */
    final void doPushStart() {
        if (Logger.debug()) {
            Logger.d("PushService BDPush_Self", "doPushStart mPushApps Contains " + (this.pushApps == null ? 0 : this.pushApps.size()));
        }
        // When disabled, the registry stops all apps, but the map and the stored list are kept, so
        // the apps are added again on a later doPushStart once the flag is set.
        if (!this.isPushEnabled()) {
            if (Logger.debug()) {
                Logger.d("PushService BDPush_Self", "doPushStart Not Allow Push Service Enable");
            }
            try {
                if (registry != null) {
                    this.registry.stopAll();
                }
            } catch (Exception e) {
                ExceptionReporter.report(e);
            }
            return;
        }

        // Each record is added on every call, whether or not it was added before; with no registry
        // yet or no records, nothing happens.
        if (this.registry != null && this.pushApps != null && !this.pushApps.isEmpty()) {
            Iterator<PushAppRecord> localPushApps = this.pushApps.values().iterator();
            while (localPushApps.hasNext()) {
                PushAppRecord pushApp = localPushApps.next();
                addAppToRegistry(pushApp);
            }
        }
    }

    /**
     * Only the first caller's context is used; contexts passed on later calls are ignored.
     */
    public static PushAppManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PushAppManager.class) {
                if (instance == null) {
                    instance = new PushAppManager(context);
                }
            }
        }
        return instance;
    }

    void dispatchIntent(Intent intent) {
        this.handler.post(new IntentTask(this, intent));
    }

    void dispatchRegisterApp(PushAppCallback app) {
        this.handler.post(new RegisterTask(this, app));
    }

    /**
     * Runs the removal inline when already on the handler thread, and posts an UnregisterTask from
     * any other thread. The argument is the map key, a callback timestamp.
     */
    void removeAppById(long timestamp) {
        if (Looper.myLooper() == this.looper) {
            removeAppFromRegistry(timestamp);
        } else {
            this.handler.post(new UnregisterTask(this, timestamp));
        }
    }

    private void addAppToRegistry(PushAppRecord pushApp) {
        if (this.registry != null && pushApp != null) {
            this.registry.addApp(pushApp, this.context);
        }
    }

    /**
     * Rebuilds the map from the stored string, and an empty string leaves it unchanged. An
     * exception during the loop is reported and ends it, keeping only the records read before it.
     */
    private synchronized void loadPushApps(String pushApps) {
        if (!StringUtils.isEmpty(pushApps)) {
            if (Logger.debug()) {
                Logger.d("BDPush_Self", "loadPushApps : " + pushApps);
            }
            try {
                // Cleared first, so the stored list replaces the in-memory map instead of merging
                // with it.
                this.pushApps.clear();
                String[] apps = pushApps.split("@");
                if (apps != null) {
                    String[] array = apps;
                    int length = array.length;
                    int i = 0;
                    while (i < length) {
                        String app = array[i];
                        PushAppEntry appEntry = new PushAppEntry();
                        appEntry.parse(app);
                        // Stored under the record's timestamp, the same key registerPushApp
                        // uses.
                        this.pushApps.put(Long.valueOf(appEntry.id), appEntry);
                        i++;
                    }
                }
            } catch (Exception e) {
                ExceptionReporter.report(e);
            }

        }
    }

    /**
     * Order matters: the map is loaded before the registry is built and doPushStart runs, so the
     * first start adds the saved apps.
     */
    final void init() {
        this.loadPushApps(SettingsManager.obtain(this.context, SelfPushLocalSettings.class).getPushApps());
        this.registry = new PushAppRegistry(this.getAppId(), this.context);
        this.doPushStart();
    }

    /**
     * The record leaves the map and the stored list too, so a later doPushStart does not add it
     * again.
     */
    void removeAppFromRegistry(long timestamp) {
        if (this.registry != null) {
            this.registry.removeApp(timestamp, this.context);
        }
        this.pushApps.remove(timestamp);
        this.savePushApps();
    }

    /**
     * Reuses the record for the callback's timestamp if one is held, otherwise creates one. It
     * copies every field from the callback, saves the list, and then runs doPushStart through
     * createOrUpdateApp.
     */
    void registerPushApp(PushAppCallback pushApp) {
        if (pushApp != null) {
            if (Logger.debug()) {
                try {
                    // isPushEnabled declares RemoteException, so even the debug log is wrapped.
                    Logger.d("PushService", "INotifyService.Stub() registerPushApp " + pushApp.isPushEnabled());
                } catch (RemoteException e) {
                    ExceptionReporter.report(e);
                }
            }
            try {
                // Re-registering with a timestamp already held reuses that record, so the copied
                // fields overwrite the old ones.
                long appId = pushApp.getTimestamp();
                Logger.d("BDPush_Self", "registerPushApp mPushApps = " + this.pushApps + " thrad = " + Thread.currentThread());
                PushAppEntry appEntry = this.pushApps != null && this.pushApps.containsKey(Long.valueOf(appId)) ? (PushAppEntry) this.pushApps.get(Long.valueOf(appId)) : new PushAppEntry();
                appEntry.id = pushApp.getTimestamp();
                appEntry.channel = pushApp.getChannel();
                appEntry.deviceId = pushApp.getDeviceId();
                appEntry.installId = pushApp.getInstallId();
                appEntry.pushEnabled = pushApp.isPushEnabled();
                appEntry.appId = pushApp.getAppId();
                appEntry.packageName = pushApp.getPackageName();
                this.pushApps.put(appId, appEntry);
                this.savePushApps();
            } catch (NullPointerException e) {
                ExceptionReporter.report(e);
            } catch (Exception e) {
                ExceptionReporter.report(e);
            }

            this.createOrUpdateApp();
        }
    }

    /**
     * Returns early only when the map is null; otherwise it does the same as doPushStart.
     */
    private void createOrUpdateApp() {
        if (Logger.debug()) {
            Logger.d("PushService", "createOrUpdateApp() pid:" + Process.myPid() + " tid:" + Process.myTid());
        }

        if (this.pushApps == null) {
            return;
        }
        this.doPushStart();
    }
}
