package com.bytedance.im.core.conversation;

import java.util.List;
import java.util.Map;

/**
 * Hears about the user's conversations from ConversationManager, on the main thread.
 */
public interface ConversationObserver {
    /** The whole list, by conversation id, after a query. */
    void onQueryConversation2(Map<String, Conversation2> map);

    void onUpdateConversation2(Conversation2 conversation);

    void onLeaveConversation2(Conversation2 conversation);

    void onDissolveConversation2(Conversation2 conversation);

    void onDeleteConversation2(Conversation2 conversation);

    void onLoadMember(String conversationId, List<ConversationMember> list);

    void onMemberChanged(String conversationId, int action);

    void onMemberListChanged(String conversationId, int action, List<Long> memberIds);
}
