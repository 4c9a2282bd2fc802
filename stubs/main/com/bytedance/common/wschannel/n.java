// Stand-in for the WsChannel SDK (frontier socket channel): opens channels.
package com.bytedance.common.wschannel;

import android.content.Context;

import okhttp3.OkHttpClient;

public final class n {
    private static OkHttpClient client;

    private n() {
    }

    /**
     * Starts connecting a channel with the given settings and returns it at once; the listener
     * hears CONNECTED, CONNECT_FAILED or CONNECT_CLOSED from the socket's thread.
     */
    public static i_2 a(Context context, a_2 config, com.bytedance.common.wschannel.app.b_2 listener) {
        i_2 channel = new i_2(config, listener);
        channel.open(client());
        return channel;
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
