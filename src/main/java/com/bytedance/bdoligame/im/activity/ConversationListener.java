package com.bytedance.bdoligame.im.activity;

import app.core.base.log.AppLogger;

import com.bytedance.im.core.conversation.Conversation2;
import com.bytedance.im.core.conversation.ConversationObserver;
import com.bytedance.im.core.conversation.Member;
import com.bytedance.mpaas.im.base.util.ToastUtils;

import java.util.List;

/**
 * Keeps the chat room in sync with conversation changes for the open chat only.
 */
class ConversationListener implements ConversationObserver {
    final ChatRoomActivity activity;

    ConversationListener(final ChatRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSilentChanged(final String conversationId, final int status) {
        // Events for other conversations are ignored. conversationId must not be null.
        if (!conversationId.equals(this.activity.conversationId)) {
            return;
        }
        // Status 1 means silenced; any other value clears it.
        this.activity.isSilent = (status == 1);
    }

    @Override
    public void onCreateConversation(final Conversation2 conversation2) {
    }

    @Override
    public void onMemberIdsChanged(final String s, final int n, final List<Long> list) {
    }

    @Override
    public void onMembersChanged(final String s, final List<Member> list) {
    }

    @Override
    public void onUpdateConversation(final Conversation2 conversation2) {
        // When the user was removed from the group, the room closes before any state is updated.
        if (!conversation2.isMember()) {
            ToastUtils.show(this.activity, "你已被移除此群");
            this.activity.finish();
            return;
        }
        // Only a non-empty name replaces the title, so a blank name keeps the old one.
        if (conversation2.getCoreInfo() != null && conversation2.getCoreInfo().getName() != null && !conversation2.getCoreInfo().getName().isEmpty()) {
            this.activity.setTitleText(conversation2.getCoreInfo().getName());
        }
        AppLogger.info("ChatRoomActivity", "onUpdateConversation");
        this.activity.conversation = conversation2;
        // When the list sits at position 0, a nonzero count is held back, so the badge is not
        // raised for messages that are already in view.
        if (this.activity.layoutManager.findFirstVisibleItemPosition() != 0 || conversation2.getUnreadCount() == 0L) {
            this.activity.updateUnreadBadge(conversation2.getUnreadCount());
        }
    }

    @Override
    public void onDeleteConversation(final Conversation2 conversation2) {
    }

    @Override
    public void onDissolveConversation(final Conversation2 conversation) {
        // The dissolved conversation is kept as the current one, but the room stays open.
        this.activity.conversation = conversation;
        ToastUtils.show(this.activity, "会话已解散");
    }
}
