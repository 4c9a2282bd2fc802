/*
 * A thin wrapper that forwards the conversation id and message index to the IM SDK's
 * ConversationManager singleton.
 */
package com.bytedance.bdoligame.im.read;

import com.bytedance.im.core.conversation.ConversationManager;

/** Records that the user has read a conversation up to a message index. */
public class MarkConversationReadCommand {
    public void markRead(String conversationId, long index) {
        ConversationManager.getInstance().markRead(conversationId, index);
    }
}
