/*
 * Result callback for toggling do-not-disturb on a conversation. It holds the requested state and
 * brings the detail screen in line with the server's answer.
 */
package com.bytedance.bdoligame.im.activity;

import app.core.base.log.AppLogger;

import com.bytedance.bdoligame.common.util.UiUtils;
import com.bytedance.bdoligame.im.R;
import com.bytedance.im.core.callback.ResultCallback;
import com.bytedance.im.core.conversation.Conversation2;
import com.bytedance.im.core.conversation.ImMessage;

class DoNotDisturbCallback implements ResultCallback<Conversation2> {
    final ConversationDetailActivity activity;
    final boolean mute;

    DoNotDisturbCallback(ConversationDetailActivity conversationDetailActivity, boolean z) {
        this.activity = conversationDetailActivity;
        this.mute = z;
    }

    @Override
    public void onMessage(ImMessage imMessage) {
        AppLogger.error("ConversationDetailActivity", "mute fail, code: " + imMessage.getCode() + ", statusMsg&checkMsg: " + imMessage.getMessage());
        UiUtils.showIconToast(true, 0, this.activity.getString(R.string.im_conversation_mute_error));
        // XOR with true negates the requested state. For example, a failed request to mute (true)
        // sets the switch back to unchecked (false), undoing the user's toggle.
        this.activity.muteSwitch.setChecked(true ^ this.mute);
    }

    @Override
    public void onResult(Conversation2 conversation2) {
        AppLogger.info("ConversationDetailActivity", "mute successful, new status: " + this.mute);
        // The activity's mute flag is updated only on success, so it keeps the last state the
        // server confirmed.
        this.activity.mute = this.mute;
    }
}
