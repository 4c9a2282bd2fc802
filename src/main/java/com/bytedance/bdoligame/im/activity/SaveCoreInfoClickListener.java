/*
 * Save-button handler for the core-info editor. It copies the edited text into the activity's
 * conversationId field. For type 2 with a conversation core present, it first sends updated notice
 * info into the conversation extension and then sends the core text, whose result goes to the
 * activity's callback.
 */
package com.bytedance.bdoligame.im.activity;

import android.view.View;

import app.core.base.log.AppLogger;

import com.bytedance.bdoligame.im.model.NoticeInfo;
import com.bytedance.im.core.bridge.IMClient;
import com.bytedance.im.core.conversation.Conversation2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 保存群信息
 */
class SaveCoreInfoClickListener implements View.OnClickListener {
    final SetConversationCoreActivity activity;

    SaveCoreInfoClickListener(SetConversationCoreActivity setConversationCoreActivity) {
        this.activity = setConversationCoreActivity;
    }

    @Override
    public void onClick(View view) {
        // The field is overwritten before the type check, so it holds the typed text even when
        // nothing is saved.
        this.activity.conversationId = this.activity.editText.getText()
        .toString();
        if (this.activity.type == 2 && this.activity.conversationCore != null) {
            Conversation2 b = this.activity.conversationCore.getConversation();
            try {
                // The notice info records the current user, the time in whole seconds since the
                // epoch, and whether the show-dialog switch is on.
                NoticeInfo create = NoticeInfo.create(IMClient.getInstance()
                .getBridge()
                .getUserId(), System.currentTimeMillis() / 1000, this.activity.showDialogSwitch.isChecked());
                JSONObject json = create.toJson();
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("last_notice_info", json.toString());
                this.activity.conversationCore.updateExt(hashMap, new NoticeInfoCallback(this, b, json));
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.error("SetConversationCoreActivity", e.toString(), e);
            }

            this.activity.conversationCore.updateCoreInfo(this.activity.conversationId, this.activity.callback);
        }
    }
}
