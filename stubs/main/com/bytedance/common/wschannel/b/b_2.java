// Stand-in for the WsChannel SDK (frontier socket channel): a connection event of one channel.
package com.bytedance.common.wschannel.b;

import com.bytedance.common.wschannel.model.ConnectionState;

public final class b_2 {
    /** Id of the channel the event belongs to. */
    public final int a;
    /** The state the connection has just entered. */
    public final ConnectionState b;

    public b_2(int channelId, ConnectionState state) {
        this.a = channelId;
        this.b = state;
    }

    @Override
    public String toString() {
        return "ConnectEvent{channelId=" + a + ", state=" + b + "}";
    }
}
