/*
 * Minimal message bridge: received bodies are ignored, transform returns the same body whatever
 * the timeout, every conversation gets message type 0, and isFiltered is true for every
 * conversation.
 */
package com.bytedance.mpaas.im;

import com.bytedance.im.core.bridge.MessageBridge;
import com.bytedance.im.core.conversation.Conversation;
import com.bytedance.im.core.proto.MessageBody;

class ImMessageHandler implements MessageBridge {
    final ImClientBridge client;

    ImMessageHandler(ImClientBridge client) {
        this.client = client;
    }

    @Override
    public void onBodyReceived(MessageBody body) {

    }

    @Override
    public MessageBody transform(MessageBody body, int timeout) {
        return body;
    }

    @Override
    public int getMessageType(Conversation conversation) {
        return 0;
    }

    @Override
    public boolean isFiltered(Conversation conversation) {
        return true;
    }
}
