/*
 * Runs on the task executor and reads the members of the model's conversation from MemberManager;
 * MemberListCallback receives the list.
 */
package com.bytedance.im.core.conversation;

import com.bytedance.im.core.internal.db.MemberManager;
import com.bytedance.im.core.internal.task.ResultSupplier;

import java.util.List;

class MemberListLoader implements ResultSupplier<List<ConversationMember>> {

    final ConversationModel conversation;

    MemberListLoader(ConversationModel conversation) {
        this.conversation = conversation;
    }

    @Override
    public List<ConversationMember> get() {
        return MemberManager.getInstance().getMembers(conversation.getConversationId());
    }
}
