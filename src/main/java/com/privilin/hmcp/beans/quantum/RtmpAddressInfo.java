/*
 * Four address strings with no toString override, so any object that prints one shows default
 * object text.
 */
package com.privilin.hmcp.beans.quantum;

/**
 * 云端地址信息
 */
public class RtmpAddressInfo {

    public String video;
    public String audio;
    public String screen;
    public String input;
}
