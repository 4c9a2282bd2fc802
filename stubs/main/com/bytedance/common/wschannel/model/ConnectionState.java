// Stand-in for the WsChannel SDK (frontier socket channel): the states a channel connection goes through.
package com.bytedance.common.wschannel.model;

/**
 * CONNECTING comes first: a state at or before it means a connect is under way. Each state has
 * the type value the SDK reports it with (CONNECTED is 16).
 */
public enum ConnectionState {
    CONNECTING(1),
    CONNECTED(16),
    CONNECT_FAILED(2),
    CONNECT_CLOSED(3);

    private final int typeValue;

    ConnectionState(int typeValue) {
        this.typeValue = typeValue;
    }

    public int getTypeValue() {
        return typeValue;
    }
}
