package com.bytedance.mpaas.im;

import com.bytedance.im.core.conversation.Conversation2;
import com.bytedance.im.core.conversation.ConversationManager;

import java.util.List;

/**
 * The conversation list the Messages tab shows.
 */
public final class j_2 {
    private j_2() {
    }

    /** The conversations the host shows, stuck-on-top first, then the most recently updated. */
    public static List<Conversation2> b() {
        return ConversationManager.getInstance().getAllConversationSync();
    }
}
