/*
 * Reacts to each new member list. A null list shows a retry page. Otherwise the list is filled
 * into the activity's member view through a MemberAdapter. Both the click listener and the retry
 * listener get this observer so they can reach the activity.
 */
package com.bytedance.bdoligame.im.activity

import android.view.View
import androidx.lifecycle.Observer
import com.bytedance.bdoligame.common.widget.EmptyPageView
import com.bytedance.bdoligame.im.R
import com.bytedance.bdoligame.im.adapter.MemberAdapter
import com.bytedance.bdoligame.im.model.GroupMember
import com.bytedance.im.core.bridge.IMClient

internal class ConversationMemberObserver<T>(internal val activity: ConversationMemberManagerActivity) : Observer<List<GroupMember>?> {

    @Override
    override fun onChanged(memberList: List<GroupMember>?) {
        // A null list means the load failed. The no-network page's action then retries the load.
        if (memberList == null) {
            activity.findViewById<EmptyPageView>(R.id.loading)
                    ?.show(EmptyPageView.TYPE_NO_NETWORK, ConversationMemberRetryListener(this))
            return
        }
        // Working on a copy lets the current user be removed without changing the list that was
        // passed in.
        val list = memberList.toMutableList()
        if (activity.chatType == 1) {
            // leave the current user out of the list
            if (list is ArrayList<*>) {
                for (tmpMember in list) {
                    // The bridge uid is turned into a string to match uuid. Only the first match
                    // is removed, and the break stops iteration right after removal, which avoids
                    // a ConcurrentModificationException.
                    if (tmpMember.uuid == "${IMClient.getInstance().bridge.uid}") {
                        list.remove(tmpMember)
                        break
                    }
                }
            }
        }
        val conversationId = activity.conversationId
        // Without a conversationId no adapter is built, and the view is given a null adapter.
        val adapter = if (conversationId != null)
            MemberAdapter(activity, conversationId, list) else null
        adapter?.setListener(ConversationMemberItemClickListener(this))
        val loadingLayout = activity.findViewById<EmptyPageView>(R.id.loading)
        loadingLayout?.visibility = View.GONE
        activity.memberList?.visibility = View.VISIBLE
        activity.memberList?.adapter = adapter
    }

}
