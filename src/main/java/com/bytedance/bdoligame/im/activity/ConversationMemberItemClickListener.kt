/*
 * Turns a tap on a member row into the screen's result. When chatType is 1, the tapped member's
 * nickname and uuid go back to the caller as the "name" and "uid" extras, and the screen closes.
 */
package com.bytedance.bdoligame.im.activity

import android.app.Activity
import android.content.Intent
import app.core.base.log.AppLogger
import com.bytedance.bdoligame.im.adapter.MemberAdapter
import com.bytedance.bdoligame.im.model.GroupMember

class ConversationMemberItemClickListener internal constructor(private val observer: ConversationMemberObserver<*>) : MemberAdapter.MemberSelectListener {

    override fun onMemberSelected(member: GroupMember?) {
        AppLogger.log(observer.activity.getTagName(), "click item, mShowType = " + observer.activity.chatType + ", userName = " + member?.nickName + ", uid = " + member?.uuid)
        // A null member, or any other chatType, only logs the tap and leaves the screen open.
        if (member != null && observer.activity.chatType == 1) {
            observer.activity.reportMemberClick(member.uuid)
            val intent = Intent()
            intent.putExtra("name", member.nickName)
            intent.putExtra("uid", member.uuid)
            observer.activity.setResult(Activity.RESULT_OK, intent)
            observer.activity.finish()
        }
    }

}
