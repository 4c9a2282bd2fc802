package com.bytedance.im.core.client;

import com.bytedance.im.core.conversation.Conversation;

/**
 * Hears about a message that changed in its conversation.
 */
public interface ConversationChangeListener {
    void onConversationChanged(Conversation conversation);
}
