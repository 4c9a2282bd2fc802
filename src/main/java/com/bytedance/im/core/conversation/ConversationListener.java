package com.bytedance.im.core.conversation;

import java.util.List;
import java.util.Map;

/**
 * Told of the conversation list's changes; every method does nothing unless overridden.
 */
public abstract class ConversationListener {
    public void onConversationsLoaded(Map<String, Conversation2> conversations) {
    }

    public void onMessageIdsLoaded(String conversationId, int code, List<Long> messageIds) {
    }

    public void onError(String conversationId, int code) {
    }

    public void onMembersUpdated(String conversationId, List<ConversationMember> members) {
    }

    public void onConversationAdded(Conversation2 conversation) {
    }

    public void onConversationChanged(Conversation2 conversation) {
    }

    public void onConversationUpdated(Conversation2 conversation) {
    }

    public void onConversationRemoved(Conversation2 conversation) {
    }
}
