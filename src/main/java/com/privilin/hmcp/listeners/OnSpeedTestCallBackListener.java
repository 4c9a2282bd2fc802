/*
 * HmcpVideoView stores the speed as its bit rate before applying.
 */
package com.privilin.hmcp.listeners;

/** The result of a speed test, in kilobits per second. */
public interface OnSpeedTestCallBackListener {
    void success(int speed);

    void fail(String msg);
}
