/*
 * Writes one conversation to the database on a background executor and reports the save result as
 * a Boolean for SaveDraftCallback.
 */
package com.bytedance.im.core.conversation;

import com.bytedance.im.core.internal.db.MessageCursorManager;
import com.bytedance.im.core.internal.task.ResultSupplier;

final class SaveConversationTask implements ResultSupplier<Boolean> {

    final Conversation2 conversation;

    SaveConversationTask(Conversation2 conversation) {
        this.conversation = conversation;
    }

    @Override
    public Boolean get() {
        return MessageCursorManager.getInstance().saveConversation(conversation);
    }
}
