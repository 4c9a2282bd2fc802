package com.bytedance.im.core.conversation;

import com.bytedance.im.core.callback.ResultCallback;

import java.util.Collections;

/**
 * Sends messages. (Branch members: the message only joins its conversation on this device; the
 * chat room's helper, issue 11, brings the sending to the server.)
 */
public final class MessageSource {
    private MessageSource() {
    }

    public static void send(Conversation message, ResultCallback<Conversation> callback) {
        ConversationManager.getInstance().onSync(Collections.<Conversation2>emptyList(), Collections.singletonList(message), false);
        if (callback != null) {
            callback.onResult(message);
        }
    }
}
