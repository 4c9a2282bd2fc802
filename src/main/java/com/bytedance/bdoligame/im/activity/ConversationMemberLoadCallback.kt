/*
 * Listens for conversation events but acts only on member changes. It copies each member's secUid
 * into a parallel id list and hands both lists to the activity. Every other callback, including
 * the non-override onConversationsLoaded, is empty.
 */
package com.bytedance.bdoligame.im.activity

import app.core.base.log.AppLogger
import com.bytedance.im.core.conversation.Conversation2
import com.bytedance.im.core.conversation.ConversationEventListener
import com.bytedance.im.core.conversation.ConversationMember

class ConversationMemberLoadCallback internal constructor(private val activity: ConversationMemberManagerActivity) : ConversationEventListener {

    override fun onUserListChanged(conversationId: String?, value: Int, members: MutableList<Long>?) {
        // do nothing
    }

    override fun onConversationUpdated(conversation: Conversation2?) {
        // do nothing
    }

    override fun onStatusChanged(conversationId: String?, status: Int) {
        // do nothing
    }

    override fun onConversationAdded(conversation: Conversation2?) {
        // do nothing
    }

    override fun onConversationDeleted(conversation: Conversation2?) {
        // do nothing
    }

    override fun onConversationChanged(conversation: Conversation2?) {
        // do nothing
    }

    fun onConversationsLoaded(conversations: MutableMap<String, Conversation2>?) {
        // do nothing
    }

    override fun onMembersChanged(conversationId: String?, member: MutableList<ConversationMember>?) {
        // A null or empty list returns early, so the activity keeps the members and ids it stored
        // last.
        if (member == null || member.size == 0) {
            return
        }
        AppLogger.log(activity.getTagName(), "onLoadMember, member size: " + member.size)
        val memberIds = mutableListOf<String>()
        for (d in member) {
            // A null secUid becomes an empty string instead of being skipped, so memberIds keeps
            // the same length and order as member.
            memberIds.add(d.secUid ?: "")
        }
        AppLogger.log(activity.getTagName(), "onLoadMember, member secUid size: " + memberIds.size)
        // The lists are stored before loading so that the retry listener can reload them after a
        // failure.
        activity.members = member
        activity.memberIds = memberIds
        activity.loadMembers(member, memberIds)
    }
}
