/*
 * Handles the final send of a message whose attachments have all uploaded: success needs no
 * action, and any error goes to MessageErrorReporter.handleSendError.
 */
package com.bytedance.bdoligame.im.media;

import com.bytedance.bdoligame.im.chat.MessageErrorReporter;
import com.bytedance.im.core.callback.ResultCallback;
import com.bytedance.im.core.conversation.Conversation;
import com.bytedance.im.core.conversation.ImMessage;

class MediaUrlCallback implements ResultCallback<Conversation> {
    final MediaMessageSender.MediaUploadListener uploadListener;

    MediaUrlCallback(MediaMessageSender.MediaUploadListener listener) {
        this.uploadListener = listener;
    }

    @Override
    public void onResult(Conversation message) {

    }

    @Override
    public void onMessage(ImMessage error) {
        MessageErrorReporter.handleSendError(error);
    }
}
