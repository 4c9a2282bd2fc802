/*
 * Gives the host all IM conversations as one list, read synchronously from the conversation
 * manager's shared instance on the calling thread.
 */
package com.bytedance.mpaas.im;

import com.bytedance.im.core.conversation.Conversation2;
import com.bytedance.im.core.conversation.ConversationManager;

import java.util.List;

/**
 * The conversation list the Messages tab shows.
 */
public final class ImConversationList {
    /**
     * No instances; only the static method is used.
     */
    private ImConversationList() {
    }

    /** The conversations the host shows, stuck-on-top first, then the most recently updated. */
    public static List<Conversation2> getConversations() {
        return ConversationManager.getInstance().getAllConversationSync();
    }
}
