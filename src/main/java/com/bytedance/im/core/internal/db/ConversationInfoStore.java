/*
 * Reads and writes a conversation's core info on the Conversation2 object held by
 * ConversationManager, so there is no storage of its own. Both methods look the conversation up by
 * id on every call.
 */
package com.bytedance.im.core.internal.db;

import com.bytedance.im.core.conversation.Conversation2;
import com.bytedance.im.core.conversation.ConversationInfo;
import com.bytedance.im.core.conversation.ConversationManager;

/**
 * Core info (name, notice, ...) of the conversations known in this session. The server keeps it;
 * each pull brings it again, so it lives on the conversations in memory.
 */
public final class ConversationInfoStore {
    private static final ConversationInfoStore INSTANCE = new ConversationInfoStore();

    private ConversationInfoStore() {
    }

    public static ConversationInfoStore getInstance() {
        return INSTANCE;
    }

    public ConversationInfo get(String conversationId) {
        Conversation2 conversation = ConversationManager.getInstance().getConversation(conversationId);
        // Null both for an unknown conversation and for a known one whose core info was never set.
        return conversation == null ? null : conversation.getCoreInfo();
    }

    /** False when the conversation is not known. */
    public boolean save(ConversationInfo info) {
        // info must not be null, and its own conversation id picks the target. Nothing is created
        // for an unknown id, so info for a conversation not yet in ConversationManager is dropped.
        Conversation2 conversation = ConversationManager.getInstance().getConversation(info.getConversationId());
        if (conversation == null) {
            return false;
        }
        conversation.setCoreInfo(info);
        return true;
    }
}
