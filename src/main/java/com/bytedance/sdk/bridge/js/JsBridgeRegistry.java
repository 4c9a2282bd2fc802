/*
 * Two static slots that the host app fills; nothing here calls the handlers, and each setter
 * replaces the previous handler.
 */
package com.bytedance.sdk.bridge.js;

import android.webkit.WebView;

import com.bytedance.sdk.bridge.js.spec.JsResponder;

import org.json.JSONObject;

/**
 * Where calls to methods nobody registered go: a message handler takes them all; without one, a
 * fallback dispatcher may take those of the WebViews it can handle.
 */
public final class JsBridgeRegistry {

    /**
     * Takes a call by name; it answers the page itself through the callback id.
     */
    public interface MessageHandler {
        void handle(String bridgeName, JSONObject params, String callbackId);
    }

    /**
     * A handler that may take unregistered calls per WebView, answering through a JsResponder
     * rather than a raw callback id.
     */
    public interface FallbackHandler {
        /**
         * Lets the handler be switched off without clearing it.
         */
        boolean isEnabled();

        boolean canHandle(WebView webView);

        void dispatch(String bridgeName, JSONObject params, JsResponder callback);
    }

    private static MessageHandler messageHandler;
    private static FallbackHandler fallbackHandler;

    private JsBridgeRegistry() {
    }

    public static MessageHandler getMessageHandler() {
        return messageHandler;
    }

    public static void setMessageHandler(MessageHandler handler) {
        messageHandler = handler;
    }

    public static FallbackHandler getFallbackHandler() {
        return fallbackHandler;
    }

    public static void setFallbackHandler(FallbackHandler handler) {
        fallbackHandler = handler;
    }
}
