/*
 * Closes the member screen on click; when chatType is 1 it first sets result code 0
 * (RESULT_CANCELED).
 */
package com.bytedance.bdoligame.im.activity

import android.view.View

internal class ConversationMemberCloseListener(private val activity: ConversationMemberManagerActivity): View.OnClickListener {

    override fun onClick(view: View?) {
        if (activity.chatType == 1) {
            activity.setResult(0)
        }
        activity.finish()
    }

}
