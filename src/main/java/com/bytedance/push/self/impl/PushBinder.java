/*
 * Binder stub that turns client calls into PushAppManager work. Registration is posted to the
 * handler thread, and unregistration removes the record keyed by the callback's timestamp, either
 * inline or posted.
 */
package com.bytedance.push.self.impl;

import android.os.RemoteException;

import com.bytedance.common.utility.Logger;
import com.bytedance.push.self.NotifyService;
import com.bytedance.push.self.PushAppCallback;

class PushBinder extends NotifyService.NotifyServiceStub {
    final BDPushService service;

    PushBinder(BDPushService service) {
        this.service = service;
    }

    @Override
    public void registerCallback(PushAppCallback app) {
        PushAppManager.getInstance(this.service).dispatchRegisterApp(app);
    }

    @Override
    public void unregisterCallback(PushAppCallback pushApp) {
        try {
            // If reading the timestamp throws RemoteException, nothing is removed and only the
            // stack trace is printed.
            PushAppManager.getInstance(this.service).removeAppById(pushApp.getTimestamp());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        if (Logger.debug()) {
            Logger.d("PushService", "INotifyService.Stub() unRegisterPushApp");
        }
    }
}
