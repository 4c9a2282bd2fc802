/*
 * Result callback passed to a message operation from the chat room. Failures go to the shared
 * send-error reporter, and a successful result needs no further handling here.
 */
package com.bytedance.bdoligame.im.activity;

import com.bytedance.bdoligame.im.chat.MessageErrorReporter;
import com.bytedance.im.core.callback.ResultCallback;
import com.bytedance.im.core.conversation.Conversation;
import com.bytedance.im.core.conversation.ImMessage;

class MessageLoadCallback implements ResultCallback<Conversation> {
    final ChatRoomActivity activity;

    MessageLoadCallback(ChatRoomActivity chatRoomActivity) {
        this.activity = chatRoomActivity;
    }

    @Override
    public void onMessage(ImMessage imMessage) {
        MessageErrorReporter.handleSendError(imMessage);
    }

    @Override
    public void onResult(Conversation conversation) {
    }
}
