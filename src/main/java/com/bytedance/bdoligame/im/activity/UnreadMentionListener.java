/*
 * Called by the message adapter as messages are read. It advances the activity's last read index,
 * drops a mention once its message is read, and refreshes the unread badge.
 */
package com.bytedance.bdoligame.im.activity;

import com.bytedance.bdoligame.im.adapter.MessageListAdapter;
import com.bytedance.im.core.conversation.Conversation;
import com.bytedance.im.core.conversation.ConversationManager;

class UnreadMentionListener implements MessageListAdapter.MessageReadListener {
    final ChatRoomActivity activity;

    UnreadMentionListener(final ChatRoomActivity chatRoomActivity) {
        this.activity = chatRoomActivity;
    }

    @Override
    public void onMessageRead(final int firstVisiblePos, final long index) {
        // Indexes at or below the last read one are ignored, so scrolling back over read messages
        // does no work.
        if (this.activity.lastReadIndex < index) {
            this.activity.lastReadIndex = index;
            if (this.activity.hasUnreadMention()) {

                // Only the last entry of the unread mention list is checked, and it is removed
                // only on an exact index match. For example, if that mention has index 42, reading
                // 41 keeps it and reading 42 removes it.
                final Conversation mentionedMsg = this.activity.conversation.getUnreadSelfMentionedMessages().get(this.activity.conversation.getUnreadSelfMentionedMessages().size() - 1);
                if (index == mentionedMsg.getIndex()) {
                    this.activity.conversation.removeMentionMessage(mentionedMsg.getUuid());
                }
            }
            // The badge count comes from the ConversationManager's conversation for this id, not
            // from the activity's own conversation object.
            this.activity.updateUnreadBadge(ConversationManager.getInstance().getConversation(this.activity.conversationId).getUnreadCount());
        }
    }
}
