/*
 * Puts the draft-edited conversation back into ConversationManager once the database save
 * succeeds; on failure the cache is left untouched.
 */
package com.bytedance.im.core.conversation;

import com.bytedance.im.core.internal.task.TaskCallback;

final class SaveDraftCallback implements TaskCallback<Boolean> {

    final Conversation2 conversation;

    SaveDraftCallback(Conversation2 conversation) {
        this.conversation = conversation;
    }

    @Override
    public void onResult(Boolean success) {
        if (success) {
            ConversationManager.getInstance().putConversation(conversation);
        }
    }
}
