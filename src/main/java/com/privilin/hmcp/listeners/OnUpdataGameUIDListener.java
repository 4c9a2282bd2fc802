/*
 * Callback pair for a game-UID update: a boolean result or a message.
 */
package com.privilin.hmcp.listeners;

public interface OnUpdataGameUIDListener {
    void success(boolean result);

    void fail(String msg);
}
