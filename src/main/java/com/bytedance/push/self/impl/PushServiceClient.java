/*
 * Holds one binding from this app to BDPushService and the binder callback through which the
 * service reads this app's ids, channel and push switch. bind starts the binding, or registers the
 * callback again when already bound and connected; the connection object is handed this client and
 * works on its fields. unbind takes the callback off, drops the binding and clears the binder, and
 * onCallbackRegistered also starts the service by intent.
 */
package com.bytedance.push.self.impl;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import com.bytedance.common.utility.Logger;
import com.bytedance.push.self.NotifyService;
import com.bytedance.push.self.PushAppCallback;

import framework.data.push.PushCore;

/**
 * This app's side of the self push channel: binds BDPushService and registers the app's callback
 * with it (PushServiceConnection), through which the service reads the app's ids and whether it
 * wants pushes.
 */
final class PushServiceClient {
    final Context context;
    final PushAppCallback pushAppCallback;
    /**
     * Package-private and set outside this class; null until then and after unbind, and each use
     * here checks for null.
     */
    NotifyService notifyService;
    private final PushServiceConnection connection = new PushServiceConnection(this);
    /**
     * Holds what bindService returned; after a failed bind it stays false, so the next bind tries
     * again.
     */
    private boolean bound;

    PushServiceClient(Context context) {
        this.context = context.getApplicationContext();
        // The callback's timestamp is fixed here, so every registration made by this client
        // carries the same value.
        this.pushAppCallback = new AppCallback(this.context, System.currentTimeMillis());
    }

    /** Binds the service; when bound already, registers again so the service reads the app anew. */
    void bind() {
        if (bound) {
            if (notifyService != null) {
                try {
                    notifyService.registerCallback(pushAppCallback);
                } catch (RemoteException e) {
                    ExceptionReporter.report(e);
                }
            }
            return;
        }
        // BIND_AUTO_CREATE creates the service when it is not running.
        bound = context.bindService(new Intent(context, BDPushService.class), connection, Context.BIND_AUTO_CREATE);
    }

    void unbind() {
        if (notifyService != null) {
            try {
                // Taken off while the binder is still held; a RemoteException is only reported, so
                // unbinding still goes ahead.
                notifyService.unregisterCallback(pushAppCallback);
            } catch (RemoteException e) {
                ExceptionReporter.report(e);
            }
        }
        if (bound) {
            context.unbindService(connection);
            bound = false;
        }
        // Cleared so a later bind does not register again through an old binder.
        notifyService = null;
    }

    /** The service took the app: it is started too, so it keeps running once unbound. */
    void onCallbackRegistered() {
        if (Logger.debug()) {
            Logger.d("PushService", "callback registered");
        }
        context.startService(new Intent(context, BDPushService.class));
    }

    /** The app's answers to the service, read from push's configuration. */
    private static final class AppCallback extends PushAppCallback.PushAppCallbackStub {
        private final Context context;
        private final long timestamp;

        AppCallback(Context context, long timestamp) {
            this.context = context;
            this.timestamp = timestamp;
        }

        @Override
        public long getTimestamp() {
            return timestamp;
        }

        @Override
        public int getAppId() {
            // The configured id is narrowed to int by the cast.
            return (int) PushCore.getInstance().getConfiguration().appId;
        }

        @Override
        public String getDeviceId() {
            return PushCore.getInstance().getConfiguration().deviceId;
        }

        @Override
        public String getInstallId() {
            return PushCore.getInstance().getConfiguration().installId;
        }

        @Override
        public String getChannel() {
            return PushCore.getInstance().getConfiguration().channel;
        }

        @Override
        public String getPackageName() {
            return context.getPackageName();
        }

        @Override
        public boolean isPushEnabled() {
            return PushEnabledChecker.isSelfPushEnabled();
        }
    }
}
