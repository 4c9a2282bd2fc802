/*
 * Keeps at most one OkHttp WebSocket open to the instance's access address. A new connect first
 * closes the previous link. The listener only logs when the link opens or fails; incoming messages
 * go to WebSocketListener's default, which does nothing.
 */
package com.privilin.hmcp.business;

import com.privilin.hmcp.utils.LogUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The access link of a cloud instance over an OkHttp WebSocket: connect2Access opens the access
 * address the apply answered, disconnect2Access and disconnect close it.
 */
public class WebSocketManager implements IWebSocket {
    private static final String TAG = "WebSocketManager";

    private final OkHttpClient client = new OkHttpClient();
    /**
     * Null when no link is open.
     */
    private WebSocket socket;

    /** Opens the link to the access address, closing one still open. */
    @Override
    public void connect2Access(String accessUrl, int opType) {
        disconnect2Access();
        LogUtils.d(TAG, "connect2Access: " + accessUrl + " opType: " + opType);
        socket = client.newWebSocket(new Request.Builder().url(accessUrl).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                LogUtils.d(TAG, "access link open: " + accessUrl);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                LogUtils.e(TAG, "access link failed: " + t);
            }
        });
    }

    @Override
    public void disconnect2Access() {
        if (socket != null) {
            // Close code 1000 is the normal WebSocket closure. Clearing the field makes repeated
            // disconnects do nothing.
            socket.close(1000, "disconnect2Access");
            socket = null;
        }
    }

    @Override
    public void disconnect() {
        disconnect2Access();
    }
}
