package com.bytedance.bdoligame.im.activity

import com.bytedance.bdoligame.common.widget.EmptyPageView
import com.bytedance.bdoligame.im.R

/**
 * Puts the loading view back into state 2 and reloads from the members saved by the last
 * successful onLoadMember.
 */
internal class ConversationMemberRetryListener(private val observer: ConversationMemberObserver<*>) : EmptyPageView.EmptyPageListener {

    override fun onRetry() {
        observer.activity.findViewById<EmptyPageView>(R.id.loading)
                ?.setState(2, null)
        val members = ConversationMemberManagerActivity.getMembers(observer.activity)
        val memberIds = ConversationMemberManagerActivity.getMemberIds(observer.activity)
        // Nothing is reloaded if no member load has been saved yet.
        if (members != null && memberIds != null) {
            ConversationMemberManagerActivity.loadMembersFor(observer.activity, members, memberIds)
        }
    }

}
