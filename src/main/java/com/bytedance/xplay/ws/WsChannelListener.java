package com.bytedance.xplay.ws;

import com.bytedance.common.wschannel.b.c_2;

import java.util.List;

public interface WsChannelListener {
    List<String> getTopics();

    /**
     * Called with the new state first, then the state held before it.
     */
    void onConnectionStateChanged(c_2 state, c_2 previousState);

    /**
     * Receives either an Ack or a WsChannelCmd.
     */
    void onMessage(BaseCmd baseCmd);
}
