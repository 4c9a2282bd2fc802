/*
 * An eager singleton that counts each call to send, logs the channel and the packet length, and
 * passes non-empty packets to RequestManager.onPush on the caller's thread. Null or empty packets
 * are counted and logged but not passed on. getReceivedCount reads the count, and reset sets it
 * back to zero.
 */
package com.bytedance.im.core.internal.channel;

import com.bytedance.im.core.internal.utils.ErrorLogger;
import com.bytedance.im.core.request.handler.RequestManager;

/**
 * The IM core's end of the host's socket: packets the host receives on its channel come in
 * through send() and go to the request manager as server pushes.
 */
public final class ChannelManager {
    private static final ChannelManager INSTANCE = new ChannelManager();

    /**
     * volatile, so a read from another thread sees the latest written value.
     */
    private volatile int received;

    private ChannelManager() {
    }

    public static ChannelManager getInstance() {
        return INSTANCE;
    }

    /** Hands a packet received on the named channel to the core. */
    public void send(String channel, byte[] data) {
        received++;
        ErrorLogger.log("ChannelManager packet on " + channel + ", " + (data == null ? 0 : data.length) + " bytes");
        if (data != null && data.length > 0) {
            RequestManager.getInstance().onPush(data);
        }
    }

    public int getReceivedCount() {
        return received;
    }

    public void reset() {
        received = 0;
    }
}
