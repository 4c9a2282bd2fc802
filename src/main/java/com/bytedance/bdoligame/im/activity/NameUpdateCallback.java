/*
 * Completion callback for a group rename. It carries the requested name so that, once the server
 * confirms, the detail screen shows it and a system message announces it.
 */
package com.bytedance.bdoligame.im.activity;

import com.bytedance.im.core.callback.ResultCallback;
import com.bytedance.im.core.conversation.Conversation2;
import com.bytedance.im.core.conversation.ImMessage;
import com.bytedance.mpaas.im.base.util.ToastUtils;

class NameUpdateCallback implements ResultCallback<Conversation2> {
    final NameEditListener listener;
    final String name;

    NameUpdateCallback(NameEditListener nameEditListener, String str) {
        this.listener = nameEditListener;
        this.name = str;
    }

    @Override
    public void onMessage(ImMessage imMessage) {
        ToastUtils.show(this.listener.activity, "设置失败");
    }

    @Override
    public void onResult(Conversation2 conversation2) {
        // The label changes only after success, so a failed rename leaves the old name visible.
        this.listener.activity.groupNameText.setText(this.name);
        this.listener.activity.sendSystemMessage("管理员修改群名为“" + this.name + "”");
    }
}
