/*
 * Filters a loaded list down to one conversation's items by comparing conversation ids, keeping
 * the list order.
 */
package com.bytedance.im.core.internal.utils;

import com.bytedance.im.core.conversation.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks, from messages loaded for a conversation, the ones that belong to it.
 */
public final class ConversationMessageLoader {

    private ConversationMessageLoader() {
    }

    /** The messages of the list whose conversation id is conversationId; null for a null list. */
    public static List<Conversation> filter(String conversationId, List<Conversation> messages) {
        if (messages == null) {
            return null;
        }
        // Always a new list, so the input is not changed. For example, ids [a, b, a] filtered for
        // a give the first and third entries.
        List<Conversation> result = new ArrayList<>();
        for (Conversation message : messages) {
            // Null entries are skipped, and a null conversationId matches nothing, which gives an
            // empty list.
            if (message != null && conversationId != null && conversationId.equals(message.getConversationId())) {
                result.add(message);
            }
        }
        return result;
    }
}
