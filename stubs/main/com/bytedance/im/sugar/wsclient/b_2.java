// Stand-in for the IM SDK's socket client (wsclient): opens the IM channel through the WsChannel
// SDK, hands what the channel reports to the listener the host set, and sends packets on it.
package com.bytedance.im.sugar.wsclient;

import android.content.Context;

import com.bytedance.common.wschannel.i_2;
import com.bytedance.common.wschannel.model.h_2;

public final class b_2 {
    /** WsChannel channel id of the IM socket. */
    static final int CHANNEL_ID = 10006;

    private static final b_2 INSTANCE = new b_2();

    private Context context;
    private com.bytedance.common.wschannel.app.b_2 listener;
    private i_2 channel;

    private b_2() {
    }

    public static b_2 b() {
        return INSTANCE;
    }

    /** Keeps the app context and the listener that hears the channel's events and packets. */
    public synchronized void a(Context context, com.bytedance.common.wschannel.app.b_2 listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    /** Opens the IM channel for the user, closing one that is open. */
    public synchronized void a(int appId, String deviceId, long userId) {
        if (listener == null) {
            return;
        }
        if (channel != null) {
            channel.unregister();
        }
        com.bytedance.common.wschannel.a_2 config = com.bytedance.common.wschannel.a_2.a_3.a(CHANNEL_ID)
                .d(appId)
                .b(deviceId)
                .a(String.valueOf(userId))
                .a();
        channel = com.bytedance.common.wschannel.n.a(context, config, listener);
    }

    /** Whether the channel is connected now. */
    public synchronized boolean c() {
        return channel != null && channel.isConnected();
    }

    /** Closes the channel. */
    public synchronized void a() {
        if (channel != null) {
            channel.unregister();
            channel = null;
        }
    }

    /** Sends a packet as binary protobuf; dropped while the channel is not connected. */
    public synchronized void a(com.bytedance.im.sugar.wsclient.a.b_2 packet) {
        if (channel == null) {
            return;
        }
        channel.a(h_2.a_2.a(CHANNEL_ID)
                .c(packet.getService())
                .b(packet.getMethod())
                .a(packet.getPayload())
                .a("pb")
                .b("none")
                .a(), null);
    }
}
