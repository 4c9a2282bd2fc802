/*
 * Callbacks with empty default bodies, so an implementer overrides only the events it needs and
 * every other event does nothing. The first group is about the user's conversations and their
 * members as a whole. The second group reports changes to a single conversation. Events pass a
 * Conversation2, or a conversation id with an int action or status whose values are set by the
 * caller, not here. MessageSource overrides onUpdateConversation2 to pull newly arrived messages
 * into its window.
 */
package com.bytedance.im.core.conversation;

import java.util.List;
import java.util.Map;

/**
 * Hears about the user's conversations from ConversationManager, on the main thread.
 */
public interface ConversationObserver {
    /** The whole list, by conversation id, after a query. */
    default void onQueryConversation2(Map<String, Conversation2> map) {
    }

    default void onUpdateConversation2(Conversation2 conversation) {
    }

    default void onLeaveConversation2(Conversation2 conversation) {
    }

    default void onDissolveConversation2(Conversation2 conversation) {
    }

    default void onDeleteConversation2(Conversation2 conversation) {
    }

    /**
     * The list holds ConversationMember, the Member subtype, for the one conversation named by the
     * id.
     */
    default void onLoadMember(String conversationId, List<ConversationMember> list) {
    }

    default void onMemberChanged(String conversationId, int action) {
    }

    default void onMemberListChanged(String conversationId, int action, List<Long> memberIds) {
    }

    // The events of one conversation, for observers registered with ConversationObserverManager.

    default void onUpdateConversation(Conversation2 conversation) {
    }

    default void onDissolveConversation(Conversation2 conversation) {
    }

    default void onDeleteConversation(Conversation2 conversation) {
    }

    default void onCreateConversation(Conversation2 conversation) {
    }

    default void onSilentChanged(String conversationId, int status) {
    }

    default void onMemberIdsChanged(String conversationId, int action, List<Long> memberIds) {
    }

    default void onMembersChanged(String conversationId, List<Member> members) {
    }
}
