/*
 * Retries a failed member load by showing the loading page with no action and reloading the
 * members and ids stored on the activity.
 */
package com.bytedance.bdoligame.im.activity

import com.bytedance.bdoligame.common.widget.EmptyPageView
import com.bytedance.bdoligame.im.R

internal class ConversationMemberRetryListener(private val observer: ConversationMemberObserver<*>) : EmptyPageView.EmptyPageListener {

    override fun onAction() {
        observer.activity.findViewById<EmptyPageView>(R.id.loading)
                ?.show(EmptyPageView.TYPE_LOADING, null as EmptyPageView.EmptyPageListener?)
        val members = observer.activity.members
        val memberIds = observer.activity.memberIds
        // If no lists have been stored yet, the loading page stays up.
        if (members != null && memberIds != null) {
            observer.activity.loadMembers(members, memberIds)
        }
    }

}
