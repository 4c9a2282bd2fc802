/*
 * Receives the Privilin token-update result started by `HmcpManagerWrapper.init` and only logs and
 * reports it.
 */
package com.bytedance.xplay.core.hmy;

import com.bytedance.xplay.common.monitor.EventTracker;
import com.bytedance.xplay.common.monitor.MonitorLogger;
import com.privilin.hmcp.listeners.OnUpdateTokenListener;

class UpdateTokenListener implements OnUpdateTokenListener {

    final HmcpManagerWrapper wrapper;

    UpdateTokenListener(HmcpManagerWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void fail(String s) {
        // A failed update changes neither the wrapper's `initing` flag nor its callback. The init
        // result still comes only through `InitListener`.
        MonitorLogger.logError("HmcpManagerWrapper", "updateToken fail:" + s);
        EventTracker.reportHmcpUpdateTokenResult(System.currentTimeMillis(), "fail", s);
    }

    @Override
    public void success() {
        // Success is likewise logged and reported with an empty message, without touching the
        // wrapper.
        MonitorLogger.logInfo("HmcpManagerWrapper", "updateToken success");
        EventTracker.reportHmcpUpdateTokenResult(System.currentTimeMillis(), "success", "");
    }
}
