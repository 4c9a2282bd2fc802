// Stand-in for the WsChannel SDK (frontier socket channel): one open channel, carried over an
// OkHttp WebSocket. Message payloads go out as text frames, binary ones (payload type "pb") as
// binary frames.
package com.bytedance.common.wschannel;

import com.bytedance.common.wschannel.model.ConnectionState;
import com.bytedance.common.wschannel.model.h_2;

import java.nio.charset.StandardCharsets;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

import org.json.JSONException;
import org.json.JSONObject;

public final class i_2 {
    private final a_2 config;
    private final com.bytedance.common.wschannel.app.b_2 listener;
    private final String url;
    private WebSocket socket;
    private volatile boolean connected;
    private volatile boolean unregistered;

    i_2(a_2 config, com.bytedance.common.wschannel.app.b_2 listener) {
        this.config = config;
        this.listener = listener;
        this.url = config.url();
    }

    void open(OkHttpClient client) {
        socket = client.newWebSocket(new Request.Builder().url(url).build(), new SocketListener());
    }

    public boolean isConnected() {
        return connected && !unregistered;
    }

    /** Sends the message's payload; the callback, if any, hears whether it went out. */
    public void a(h_2 msg, g_2 callback) {
        boolean sent = connected && ("pb".equals(msg.getPayloadType()) ? socket.send(ByteString.of(msg.d()))
                : socket.send(new String(msg.d(), StandardCharsets.UTF_8)));
        if (!sent) {
            // A socket that refuses a frame is closing, so it no longer counts as connected.
            connected = false;
        }
        if (callback != null) {
            callback.a(msg, sent);
        }
    }

    /** Closes the channel; it reports nothing afterwards. */
    public void unregister() {
        unregistered = true;
        connected = false;
        if (socket != null) {
            socket.close(1000, "unregister");
        }
    }

    private void report(ConnectionState state) {
        if (unregistered) {
            return;
        }
        JSONObject connectJson = new JSONObject();
        try {
            connectJson.put("url", url);
            connectJson.put("channel_id", config.channelId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        listener.a(new com.bytedance.common.wschannel.b.b_2(config.channelId, state), connectJson);
    }

    private void receive(byte[] payload) {
        if (unregistered) {
            return;
        }
        listener.a(h_2.a_2.a(config.channelId).a(payload).a());
    }

    private final class SocketListener extends WebSocketListener {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            connected = true;
            report(ConnectionState.CONNECTED);
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            receive(text.getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            receive(bytes.toByteArray());
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            connected = false;
            webSocket.close(code, null);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            connected = false;
            report(ConnectionState.CONNECT_CLOSED);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            connected = false;
            report(ConnectionState.CONNECT_FAILED);
        }
    }
}
