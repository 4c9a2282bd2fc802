/*
 * Error categories passed to HmcpPlayerListener.onError.
 */
package com.privilin.hmcp.enums;

/** The kinds of error the player reports to its listener. */
public enum ErrorType {
    NETWORK_ERROR,
    OTHER
}
