/*
 * Base service that runs each start's intent through onHandleWork on one background thread per
 * service instance, in arrival order, and stops itself once the work of the latest start ends.
 */
package com.bytedance.push.self.impl.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.bytedance.common.utility.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A service that does each piece of work it is started with off the main thread, one at a time,
 * and stops once the last one is done. Subclasses do the work in onHandleWork.
 */
public abstract class BDJobIntentService extends Service {
    private ExecutorService worker;

    /** Starts the service with the work. */
    public static void enqueueWork(Context context, Class<? extends BDJobIntentService> cls, Intent work) {
        // A copy of the work, with its component set to cls in this app's package.
        context.startService(new Intent(work).setClass(context, cls));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        worker = Executors.newSingleThreadExecutor();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        worker.execute(() -> {
            onHandleWork(intent);
            // stopSelf with this start's id stops the service only when no later start has come
            // in.
            stopSelf(startId);
        });
        // If the process is killed, the service is not restarted to redeliver pending work.
        return START_NOT_STICKY;
    }

    protected void onHandleWork(Intent intent) {
        if (Logger.debug()) {
            Logger.d("BDJobIntentService", getClass().getSimpleName() + " handles " + intent);
        }
    }

    @Override
    public void onDestroy() {
        worker.shutdown();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
