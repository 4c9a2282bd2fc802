/*
 * HmcpVideoView also uses this pair to learn that a game's config arrived.
 */
package com.privilin.hmcp.listeners;

/** The result of HmcpManager.init: the device id and config were fetched, or why not. */
public interface OnInitCallBackListener {
    void success();

    void fail(String msg);
}
