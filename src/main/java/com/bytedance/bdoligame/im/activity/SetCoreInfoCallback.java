/*
 * Completion callback for saving core info. A failure shows a toast and keeps the editor open.
 * Success reports the saved text and type to the launching screen and closes the editor.
 */
package com.bytedance.bdoligame.im.activity;

import android.content.Intent;

import com.bytedance.im.core.callback.ResultCallback;
import com.bytedance.im.core.conversation.Conversation2;
import com.bytedance.im.core.conversation.ImMessage;
import com.bytedance.mpaas.im.base.util.ToastUtils;

class SetCoreInfoCallback implements ResultCallback<Conversation2> {
    final SetConversationCoreActivity activity;

    SetCoreInfoCallback(SetConversationCoreActivity setConversationCoreActivity) {
        this.activity = setConversationCoreActivity;
    }

    @Override
    public void onMessage(ImMessage imMessage) {
        ToastUtils.show(this.activity, "设置失败");
    }

    @Override
    public void onResult(Conversation2 conversation2) {
        Intent intent = new Intent();
        intent.putExtra("core_info", this.activity.conversationId);
        intent.putExtra("type", this.activity.type);
        // The launching screen receives result code 18 with the core_info and type extras.
        this.activity.setResult(18, intent);
        SetConversationCoreActivity setConversationCoreActivity = this.activity;
        // The saved text is copied into originalNotice before finishing, so the activity's
        // original value matches what was saved.
        setConversationCoreActivity.originalNotice = setConversationCoreActivity.conversationId;
        this.activity.finish();
    }
}
