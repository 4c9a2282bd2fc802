package com.bytedance.bdoligame.im.media;

import com.bytedance.im.core.conversation.F;
import com.bytedance.im.core.conversation.b_2;
import com.bytedance.im.core.conversation.y;
import com.bytedance.im.sugar.multimedia.x;

import java.util.List;

/**
 * 消息发送回调
 */
class MediaSendCallback implements com.bytedance.im.core.a.a.a_2<F> {

    final b_2 conversation;
    final F message;
    final MediaMessageSender sender;

    MediaSendCallback(MediaMessageSender sender, b_2 conversation, F message) {
        this.sender = sender;
        this.conversation = conversation;
        this.message = message;
    }
    @Override
    public void a(F sent) {
        // 消息发送成功，把消息加入等待上传队列
        List<F> messageList = sender.pendingMessages.get(this.conversation.getConversationId());
        messageList.add(message);
        x.a().a(this.conversation.getInboxType(), message);
        f.d.g.c.a_2.a("SendMediaMsgUtils", "onSuccess(), status = "+ sent.getMsgStatus());
    }

    @Override
    public void a(y error) {
        f.d.g.c.a_2.a("SendMediaMsgUtils", "onFailure(), status = " + error.d() + ", statusMsg="+ error.e()+ ", logId=" +error.c()
                + ", checkMsg=" + error.a());
    }
}
