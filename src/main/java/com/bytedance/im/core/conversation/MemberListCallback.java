/*
 * Receives the member list loaded by MemberListLoader and passes it first to the owning
 * ConversationModel's listener, then to the optional caller callback.
 */
package com.bytedance.im.core.conversation;

import com.bytedance.im.core.callback.ResultCallback;
import com.bytedance.im.core.internal.task.TaskCallback;

import java.util.List;

class MemberListCallback implements TaskCallback<List<ConversationMember>> {

    final ConversationModel conversation;
    final ResultCallback callback;

    MemberListCallback(ConversationModel conversation, ResultCallback callback) {
        this.conversation = conversation;
        this.callback = callback;
    }

    @Override
    public void onResult(List<ConversationMember> members) {
        conversation.onMembersChanged(conversation.conversationId, members);
        // The listener is always notified first; a null callback, as clearCallback passes, ends
        // delivery here.
        if (null == callback) {
            return;
        }
        callback.onResult(members);
    }
}
