/*
 * An immutable pair handed to the view holders: the conversation and one long, both fixed at
 * construction.
 */
package com.bytedance.bdoligame.im.model;

import com.bytedance.im.core.conversation.Conversation;

/**
 * A message to show, with the time of the message shown above it (0 when none): the list shows
 * the time only when the two are more than five minutes apart.
 */
public class ConversationUnread {
    private final Conversation conversation;
    private final long unreadCount;

    public ConversationUnread(Conversation conversation, long nextCreatedAt) {
        this.conversation = conversation;
        // The constructor's nextCreatedAt is exactly what getUnreadCount returns; no unread count
        // is stored.
        this.unreadCount = nextCreatedAt;
    }

    public Conversation getConversation() {
        return conversation;
    }

    /** The previous message's time (the name is the one the view holders read). */
    public long getUnreadCount() {
        return unreadCount;
    }
}
