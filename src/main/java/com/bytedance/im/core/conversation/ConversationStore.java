/*
 * A stateless eager singleton that passes every lookup to ConversationManager, so it keeps no copy
 * of its own and returns whatever that manager holds at the moment of the call.
 */
package com.bytedance.im.core.conversation;

/**
 * Read access to the conversations ConversationManager holds.
 */
public final class ConversationStore {
    private static final ConversationStore INSTANCE = new ConversationStore();

    private ConversationStore() {
    }

    public static ConversationStore getInstance() {
        return INSTANCE;
    }

    /** The conversation with this id, or null when the user has none. */
    public Conversation2 getConversation(String conversationId) {
        return ConversationManager.getInstance().getConversation(conversationId);
    }
}
