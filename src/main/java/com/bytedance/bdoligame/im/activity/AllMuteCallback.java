/*
 * Result callback for switching the group-wide mute on or off from the conversation detail screen.
 * The requested state is captured when the callback is built and is applied to the activity only
 * after the server call succeeds.
 */
package com.bytedance.bdoligame.im.activity;

import com.bytedance.im.core.callback.ResultCallback;
import com.bytedance.im.core.conversation.ImMessage;
import com.bytedance.mpaas.im.base.util.ToastUtils;

class AllMuteCallback implements ResultCallback<String> {
    final ConversationDetailActivity activity;
    final boolean enabled;

    AllMuteCallback(ConversationDetailActivity conversationDetailActivity, boolean z) {
        this.activity = conversationDetailActivity;
        this.enabled = z;
    }

    @Override
    public void onMessage(ImMessage imMessage) {
        // On failure the switch is unchecked whatever state was requested.
        ToastUtils.show(this.activity, "消息禁言切换失败");
        this.activity.silentSwitch.setChecked(false);
    }

    @Override
    public void onResult(String str) {
        // The activity's silent flag changes only here, on success. A toast and a system message
        // then announce the new state.
        this.activity.silent = this.enabled;
        ToastUtils.show(this.activity, String.format("消息禁言已%s", new Object[]{this.enabled ? "开启" : "关闭"}));
        this.activity.sendSystemMessage("管理员在群聊里" + (this.enabled ? "开启" : "关闭") + "了全员禁言");
    }
}
