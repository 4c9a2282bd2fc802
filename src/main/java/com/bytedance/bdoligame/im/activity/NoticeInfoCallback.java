/*
 * Completion callback for writing the last notice info into the conversation's extension map on
 * the server.
 */
package com.bytedance.bdoligame.im.activity;

import com.bytedance.im.core.callback.ResultCallback;
import com.bytedance.im.core.conversation.Conversation2;
import com.bytedance.im.core.conversation.ImMessage;

import org.json.JSONObject;

class NoticeInfoCallback implements ResultCallback<Conversation2> {
    final SaveCoreInfoClickListener listener;
    final Conversation2 conversation;
    final JSONObject noticeJson;

    NoticeInfoCallback(SaveCoreInfoClickListener saveCoreInfoClickListener, Conversation2 conversation, JSONObject jSONObject) {
        this.listener = saveCoreInfoClickListener;
        this.conversation = conversation;
        this.noticeJson = jSONObject;
    }

    @Override
    public void onMessage(ImMessage imMessage) {
    }

    @Override
    public void onResult(Conversation2 conversation2) {
        // On success, the same JSON is put into the ext map of the conversation captured before
        // the update, so the local copy matches what was sent. A failure is ignored, and the local
        // map stays unchanged.
        this.conversation.getExt().put("last_notice_info", this.noticeJson.toString());
    }
}
