/*
 * Result callback that BaseMessageViewHolder.resend() passes to MessageSource.send. Success needs
 * no UI work, and an ImMessage delivered through onMessage goes to
 * MessageErrorReporter.handleSendError.
 */
package com.bytedance.bdoligame.im.view.message;

import com.bytedance.bdoligame.im.chat.MessageErrorReporter;
import com.bytedance.im.core.callback.ResultCallback;
import com.bytedance.im.core.conversation.Conversation;
import com.bytedance.im.core.conversation.ImMessage;

class SendMessageCallback implements ResultCallback<Conversation> {

    final BaseMessageViewHolder holder;

    SendMessageCallback(BaseMessageViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onResult(Conversation message) {
        // 发送成功时无需处理
    }

    @Override
    public void onMessage(ImMessage message) {
        MessageErrorReporter.handleSendError(message);
    }

}
