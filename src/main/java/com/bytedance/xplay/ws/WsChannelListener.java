/*
 * Subscriber to WsChannelManager: getTopics picks which events reach onMessage; state changes
 * reach every registration.
 */
package com.bytedance.xplay.ws;

import com.bytedance.common.wschannel.model.ConnectionState;

import java.util.List;

public interface WsChannelListener {
    List<String> getTopics();

    void onConnectionStateChanged(ConnectionState state, ConnectionState previousState);

    void onMessage(BaseCmd baseCmd);
}
