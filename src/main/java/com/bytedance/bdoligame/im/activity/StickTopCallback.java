/*
 * Result callback for pinning or unpinning a conversation. It holds the requested state so the
 * detail screen can be brought in line with the server's answer.
 */
package com.bytedance.bdoligame.im.activity;

import app.core.base.log.AppLogger;

import com.bytedance.bdoligame.common.util.UiUtils;
import com.bytedance.bdoligame.im.R;
import com.bytedance.im.core.callback.ResultCallback;
import com.bytedance.im.core.conversation.Conversation2;
import com.bytedance.im.core.conversation.ImMessage;

class StickTopCallback implements ResultCallback<Conversation2> {
    final ConversationDetailActivity activity;
    final boolean stickTop;

    StickTopCallback(ConversationDetailActivity conversationDetailActivity, boolean z) {
        this.activity = conversationDetailActivity;
        this.stickTop = z;
    }

    @Override
    public void onMessage(ImMessage imMessage) {
        AppLogger.error("ConversationDetailActivity", "stickTop fail, code: " + imMessage.getCode() + ", statusMsg&checkMsg: " + imMessage.getMessage());
        UiUtils.showIconToast(true, 0, this.activity.getString(R.string.im_conversation_stick_top_error));
        // XOR with true negates the request, so a failed attempt to pin (true) unchecks the
        // switch. This restores the state shown before the user toggled it.
        this.activity.topSwitch.setChecked(true ^ this.stickTop);
    }

    @Override
    public void onResult(Conversation2 conversation2) {
        AppLogger.info("ConversationDetailActivity", "stickTop successful, new status: " + this.stickTop);
        // Only success updates the activity's stickTop flag, so the flag tracks the last state the
        // server accepted.
        this.activity.stickTop = this.stickTop;
    }
}
