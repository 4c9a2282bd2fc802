package com.bytedance.im.core.conversation;

import java.util.List;
import java.util.Map;

/**
 * ConversationObserver that ignores every event; subclasses override the ones they need.
 */
public abstract class BaseConversationObserver implements ConversationObserver {
    @Override
    public void onQueryConversation2(Map<String, Conversation2> map) {
    }

    @Override
    public void onUpdateConversation2(Conversation2 conversation) {
    }

    @Override
    public void onLeaveConversation2(Conversation2 conversation) {
    }

    @Override
    public void onDissolveConversation2(Conversation2 conversation) {
    }

    @Override
    public void onDeleteConversation2(Conversation2 conversation) {
    }

    @Override
    public void onLoadMember(String conversationId, List<ConversationMember> list) {
    }

    @Override
    public void onMemberChanged(String conversationId, int action) {
    }

    @Override
    public void onMemberListChanged(String conversationId, int action, List<Long> memberIds) {
    }
}
