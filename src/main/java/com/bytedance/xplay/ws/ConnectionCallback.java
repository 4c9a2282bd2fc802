/*
 * Receives connection events and incoming frames from the channel library for WsChannelManager and
 * forwards both through its handler, so the manager processes them in handleMessage. Connection
 * events also update tracking: the URL and a numeric socket state are reported, and on CONNECTED
 * the manager records the time and flushes queued packets.
 */
package com.bytedance.xplay.ws;

import android.os.Message;

import com.bytedance.common.wschannel.model.ConnectionState;
import com.bytedance.common.wschannel.model.h_2;
import com.bytedance.xplay.common.monitor.EventTracker;
import com.bytedance.xplay.common.monitor.MonitorLogger;

import org.json.JSONObject;

class ConnectionCallback implements com.bytedance.common.wschannel.app.b_2 {
    final WsChannelManager manager;

    ConnectionCallback(WsChannelManager wsChannelManager) {
        this.manager = wsChannelManager;
    }

    @Override
    public void a(com.bytedance.common.wschannel.b.b_2 event, JSONObject connectJson) {
        MonitorLogger.logDebug("WsChannelManager", new StringBuilder("connection event : ").append(event).append(", connectJson").append(connectJson).toString());
        EventTracker.putCommonParam("url", connectJson.optString("url"));
        if (event.b == ConnectionState.CONNECTED) {
            // Stored before flushing; buildPacket stamps this time onto each packet it builds.
            this.manager.lastConnectedTime = System.currentTimeMillis();
            this.manager.flushPendingMessages();
        }
        // Maps the state to a report code: CONNECTING 0, CONNECTED 1, CONNECT_FAILED 2,
        // CONNECT_CLOSED 3, and any other state keeps 4.
        int i = 4;
        switch (event.b) {
            case CONNECTING:
                i = 0;
                break;
            case CONNECTED:
                i = 1;
                break;
            case CONNECT_FAILED:
                i = 2;
                break;
            case CONNECT_CLOSED:
                i = 3;
                break;
        }
        EventTracker.reportSocketState(i);
        Message obtainMessage = this.manager.handler.obtainMessage(1);
        obtainMessage.obj = event;
        this.manager.handler.sendMessage(obtainMessage);
    }

    @Override
    public void a(h_2 msg) {
        // Decodes the payload with the platform default charset; message type 0 tells
        // handleMessage to dispatch it as text.
        String str = new String(msg.d());
        MonitorLogger.logDebug("WsChannelManager", "ws:receive: " + str);
        Message obtainMessage = this.manager.handler.obtainMessage(0);
        obtainMessage.obj = str;
        this.manager.handler.sendMessage(obtainMessage);
    }
}
