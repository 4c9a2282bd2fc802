package com.bytedance.mpaas.im;

import com.bytedance.im.core.bridge.ConversationBridge;
import com.bytedance.im.core.conversation.Conversation;
import com.bytedance.im.core.conversation.Conversation2;
import com.bytedance.im.core.conversation.Member;
import com.bytedance.im.core.conversation.data.ConversationData;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns IM objects into ConversationData records, using type codes 2 for a message, 1 for a
 * conversation and 3 for a member.
 */
class ImMessageConverter implements ConversationBridge {
    final ImClientBridge client;

    ImMessageConverter(ImClientBridge client) {
        this.client = client;
    }

    @Override
    public List<ConversationData> getConversations(Object obj) {
        List<ConversationData> list = new ArrayList<ConversationData>();
        // A null input returns null instead of an empty list, so callers must check for both.
        if (obj == null) {
            return null;
        }
        if (obj instanceof Conversation) {
            Conversation conversation = (Conversation) obj;
            ConversationData message = new ConversationData();
            message.setType(2);
            message.setMessageUuid(conversation.getUuid());
            message.setConversationId(conversation.getConversationId());
            message.setContent(conversation.getContent());
            list.add(message);
        } else if (obj instanceof Conversation2) {
            Conversation2 conversation2 = (Conversation2) obj;
            ConversationData message = new ConversationData();
            message.setConversationId(conversation2.getConversationId());
            // The conversation id is also placed in the content, where a message puts its content.
            message.setContent(conversation2.getConversationId());
            message.setType(1);
            list.add(message);
        } else if (obj instanceof Member) {
            Member memberChange = (Member) obj;
            ConversationData message = new ConversationData();
            message.setType(3);
            // The member uid is written to both the member id and the content as a string.
            message.setMemberId(String.valueOf(memberChange.getUid()));
            message.setConversationId(memberChange.getConversationId());
            message.setContent(String.valueOf(memberChange.getUid()));
            list.add(message);
        }
        // An object of any other type gives an empty list.
        return list;
    }

    @Override
    public boolean isLoaded() {
        return true;
    }

    @Override
    public boolean isSyncing() {
        return true;
    }
}
