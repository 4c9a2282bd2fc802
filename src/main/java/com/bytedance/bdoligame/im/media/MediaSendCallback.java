/*
 * Receives the result of adding a media message. On success the message joins its conversation's
 * pending list and its attachments are queued for upload; on failure nothing is queued.
 */
package com.bytedance.bdoligame.im.media;

import com.bytedance.im.core.callback.ResultCallback;
import com.bytedance.im.core.conversation.Conversation;
import com.bytedance.im.core.conversation.Conversation2;
import com.bytedance.im.core.conversation.ImMessage;
import com.bytedance.im.sugar.multimedia.MediaUploader;

import java.util.List;

/**
 * 消息发送回调
 */
class MediaSendCallback implements ResultCallback<Conversation> {

    final Conversation2 conversation;
    final Conversation message;
    final MediaMessageSender sender;

    MediaSendCallback(MediaMessageSender sender, Conversation2 conversation, Conversation message) {
        this.sender = sender;
        this.conversation = conversation;
        this.message = message;
    }
    /**
     * Adds the message given at construction, not the sent one, to the list that
     * ensureConversation created before sendMessage handed it over. It adds the message before
     * uploadAttachments, so MediaUploadListener can find it from the very first upload callback.
     */
    @Override
    public void onResult(Conversation sent) {
        // 消息发送成功，把消息加入等待上传队列
        List<Conversation> messageList = sender.pendingMessages.get(this.conversation.getConversationId());
        messageList.add(message);
        MediaUploader.getInstance().uploadAttachments(this.conversation.getInboxType(), message);
        f.d.g.c.a_2.a("SendMediaMsgUtils", "onSuccess(), status = "+ sent.getMsgStatus());
    }

    @Override
    public void onMessage(ImMessage error) {
        f.d.g.c.a_2.a("SendMediaMsgUtils", "onFailure(), status = " + error.getCode() + ", statusMsg="+ error.getMessage()+ ", logId=" +error.getCode()
                + ", checkMsg=" + error.getMessage());
    }
}
