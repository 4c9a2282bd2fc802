/*
 * Android service that hands each start intent to the PushAppManager singleton, which processes it
 * on its handler thread. It returns a PushBinder from onBind so that bound clients can register
 * and unregister callbacks, and it takes the start mode from StartModeService.
 */
package com.bytedance.push.self.impl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.push.self.NotifyService;
import com.ss.android.ug.bus.UgBus;
import framework.lib.bus.event.api.ServiceApis;

public class BDPushService extends Service implements WeakHandler.IHandler {
    /**
     * One binder per service instance, returned to every bind call.
     */
    private NotifyService.NotifyServiceStub binder = new PushBinder(this);

    @Override
    public void handleMsg(Message message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushAppManager.getInstance(this).dispatchIntent(intent);
        // The result from super is kept unless StartModeService asks for not-sticky mode.
        int result = super.onStartCommand(intent, flags, startId);
        // 2 == START_NOT_STICKY
        if (UgBus.getService(ServiceApis.StartModeService.class).isNotSticky()) {
            return 2;
        }
        return result;
    }
}
