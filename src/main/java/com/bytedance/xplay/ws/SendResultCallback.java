/*
 * On a failed send, resends the packet with this same callback while the manager can still send,
 * so failures repeat until one succeeds or the connection is lost; successes are ignored.
 */
package com.bytedance.xplay.ws;

import com.bytedance.common.wschannel.g_2;
import com.bytedance.common.wschannel.model.h_2;
import com.bytedance.xplay.common.monitor.MonitorLogger;

class SendResultCallback implements g_2 {
    final WsChannelManager manager;

    SendResultCallback(WsChannelManager wsChannelManager) {
        this.manager = wsChannelManager;
    }

    @Override
    public void a(h_2 msg, boolean success) {
        if (!success) {
            MonitorLogger.logError("WsChannelManager", "msg send fail: seqId = " + msg.h() + ", logId = " + msg.a());
            if (this.manager.canSend()) {
                MonitorLogger.logInfo("WsChannelManager", "retry send:" + msg.h());
                this.manager.channel.a(msg, this);
            }
        }
    }
}
