/*
 * Callback pair for a save-game request: a boolean result or a message.
 */
package com.privilin.hmcp.listeners;

public interface OnSaveGameCallBackListener {
    void success(boolean result);

    void fail(String msg);
}
