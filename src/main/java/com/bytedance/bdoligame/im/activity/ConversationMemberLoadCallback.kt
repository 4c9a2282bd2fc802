package com.bytedance.bdoligame.im.activity

import app.core.base.log.AppLogger
import com.bytedance.im.core.conversation.Conversation
import com.bytedance.im.core.conversation.ConversationListener
import com.bytedance.im.core.conversation.ConversationMember

/**
 * Only onLoadMember does any work; every other conversation event is ignored.
 */
class ConversationMemberLoadCallback internal constructor(private val activity: ConversationMemberManagerActivity) : ConversationListener() {

    override fun onMembersChanged(conversationId: String?, value: Int, members: MutableList<Long>?) {
        // do nothing
    }

    override fun onConversationUpdated(conversation: Conversation?) {
        // do nothing
    }

    override fun onConversationStatusChanged(conversationId: String?, status: Int) {
        // do nothing
    }

    override fun onConversationCreated(conversation: Conversation?) {
        // do nothing
    }

    override fun onConversationDeleted(conversation: Conversation?) {
        // do nothing
    }

    override fun onConversationLeft(conversation: Conversation?) {
        // do nothing
    }

    override fun onConversationsLoaded(conversations: MutableMap<String, Conversation>?) {
        // do nothing
    }

    override fun onLoadMember(conversationId: String?, member: MutableList<ConversationMember>?) {
        // Null or empty member loads return early, leaving any earlier saved members and ids in
        // place.
        if (member == null || member.size == 0) {
            return
        }
        AppLogger.log(activity.tagName, "onLoadMember, member size: " + member.size)
        val memberIds = mutableListOf<String>()
        for (d in member) {
            // A missing secUid becomes an empty string, so memberIds stays index-aligned with
            // member and has the same size.
            memberIds.add(d.secUid ?: "")
        }
        AppLogger.log(activity.tagName, "onLoadMember, member secUid size: " + memberIds.size)
        // Members and ids are saved before loading so a retry can reload the same lists.
        ConversationMemberManagerActivity.setMembers(activity, member)
        ConversationMemberManagerActivity.setMemberIds(activity, memberIds)
        ConversationMemberManagerActivity.loadMembersFor(activity, member, memberIds)
    }
}
