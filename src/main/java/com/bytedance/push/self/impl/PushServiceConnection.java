/*
 * ServiceConnection for a PushServiceClient. On connect it stores the service interface on the
 * owner and registers the owner's callback; on disconnect it clears the stored interface.
 */
package com.bytedance.push.self.impl;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.bytedance.common.utility.Logger;
import com.bytedance.push.self.NotifyService;

class PushServiceConnection implements ServiceConnection {
    final PushServiceClient owner;

    PushServiceConnection(PushServiceClient owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        if (Logger.debug()) {
            Logger.d("PushService", "onServiceConnected");
        }

        // Stored before registering, so the owner holds the interface even if registration fails.
        this.owner.notifyService = NotifyService.NotifyServiceStub.asInterface(service);
        try {
            this.owner.notifyService.registerCallback(this.owner.pushAppCallback);
            // Runs only after registerCallback returns normally; any exception skips it and is
            // reported.
            this.owner.onCallbackRegistered();
        } catch (RemoteException e) {
            ExceptionReporter.report(e);
        } catch (Exception e) {
            ExceptionReporter.report(e);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        if (Logger.debug()) {
            Logger.d("PushService", "onServiceDisconnected");
        }

        this.owner.notifyService = null;
    }
}
