package com.bytedance.im.core.request.handler;

import com.bytedance.im.core.conversation.Conversation;
import com.bytedance.im.core.conversation.Conversation2;
import com.bytedance.im.core.proto.MessageBody;

/**
 * A conversation made on the device from its last message while the server gave no info for it;
 * it waits for that info.
 */
final class TempConversation {

    private TempConversation() {
    }

    /** Null for a message without a conversation id. */
    static Conversation2 create(int inboxType, MessageBody message) {
        if (message == null || message.conversation_id == null) {
            return null;
        }
        Conversation last = RequestManager.toMessage(message);
        Conversation2 conversation = new Conversation2();
        conversation.setConversationId(last.getConversationId());
        conversation.setConversationShortId(last.getConversationShortId());
        conversation.setConversationType(last.getConversationType());
        conversation.setInboxType(inboxType);
        conversation.setLastMessage(last);
        conversation.setLastMessageIndex(last.getIndex());
        conversation.setUpdatedTime(last.getCreatedAt());
        conversation.setWaitingInfo(true);
        return conversation;
    }
}
