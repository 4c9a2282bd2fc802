/*
 * Network states passed to HmcpPlayerListener.onNetworkChanged.
 */
package com.privilin.hmcp.enums;

/** The network the device is on, as the player tells its listener. */
public enum NetWorkState {
    ISWIFI,
    NOTWIFI,
    NO_NETWORK
}
