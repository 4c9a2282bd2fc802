// Build placeholder, not a stand-in: the real ConversationMemberManagerActivity (src/main/java)
// joins the build with helper `members` (issue 12). Until then the chat room's @ picker starts it
// by name through this class. Delete this file when the real one is in the build.
package com.bytedance.bdoligame.im.activity

import android.app.Activity
import android.content.Intent

class ConversationMemberManagerActivity : Activity() {
    companion object {
        fun startForResult(activity: Activity?, conversationId: String, type: Int, requestCode: Int) {
            val intent = Intent()
            intent.setClassName(activity!!, ConversationMemberManagerActivity::class.java.name)
            intent.putExtra("conversation_id", conversationId)
            intent.putExtra("type", type)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
