/*
 * Callback contract with one no-argument, no-result method for frame notifications.
 */
package com.privilin.hmcp.listeners;

public interface OnFrameListener {

    /**
     * 帧回调
     */
    public void onFrame();
}
