/*
 * Background supplier that replaces the local extension map of a cached conversation and saves it
 * to the database, returning that conversation.
 */
package com.bytedance.im.core.conversation;

import com.bytedance.im.core.internal.db.MessageCursorManager;
import com.bytedance.im.core.internal.task.ResultSupplier;

import java.util.Map;

final class LocalUpdateTask implements ResultSupplier<Conversation2> {

    final String conversationId;
    final Map ext;

    LocalUpdateTask(String conversationId, Map ext) {
        this.conversationId = conversationId;
        this.ext = ext;
    }

    @Override
    public Conversation2 get() {
        Conversation2 conv = ConversationManager.getInstance().getConversation(conversationId);
        if (null == conv) {
            // A null result tells RunnableCallback to skip both the cache put and the caller's
            // runnable.
            return null;
        }
        conv.setLocalExt(ext);
        MessageCursorManager.getInstance().saveConversation(conv);
        return conv;
    }
}
