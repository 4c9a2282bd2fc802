// Stand-in for the WsChannel SDK (frontier socket channel): the states a channel connection goes through.
package com.bytedance.common.wschannel.model;

/**
 * CONNECTING comes first: a state at or before it means a connect is under way.
 */
public enum ConnectionState {
    CONNECTING,
    CONNECTED,
    CONNECT_FAILED,
    CONNECT_CLOSED
}
