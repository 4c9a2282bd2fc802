package com.bytedance.mpaas.im;

import com.bytedance.im.core.conversation.F;
import com.bytedance.im.core.proto.MessageBody;

/**
 * Hands messages back unchanged and reports a fixed result for every conversation.
 */
class ImMessageHandler implements com.bytedance.im.core.a.b_2 {
    final ImClientBridge client;

    ImMessageHandler(ImClientBridge client) {
        this.client = client;
    }

    @Override
    public void a(MessageBody body) {

    }

    @Override
    public MessageBody a(MessageBody body, int timeout) {
        // Returns the body as given; timeout is ignored.
        return body;
    }

    @Override
    public int a(F conversation) {
        return 0;
    }

    @Override
    public boolean b(F conversation) {
        // Returns true for every conversation.
        return true;
    }
}
