package com.bytedance.im.core.conversation;

import java.util.List;

/**
 * Events of one conversation, forwarded by ListenerManager to the ConversationModel of that id.
 */
public interface ConversationEventListener {
    void onConversationUpdated(Conversation2 conversation);

    void onConversationDeleted(Conversation2 conversation);

    void onConversationAdded(Conversation2 conversation);

    void onConversationChanged(Conversation2 conversation);

    void onMembersChanged(String conversationId, List<ConversationMember> members);

    void onUserListChanged(String conversationId, int type, List<Long> userIds);

    void onStatusChanged(String conversationId, int status);
}
