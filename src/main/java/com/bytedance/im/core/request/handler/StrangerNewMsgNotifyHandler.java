/*
 * Handles pushes that announce a new message from a stranger: the pushed message body is converted
 * and handed to the listeners of the stranger conversation manager.
 */
package com.bytedance.im.core.request.handler;

import com.bytedance.im.core.internal.utils.ConversationConverter;
import com.bytedance.im.core.internal.utils.ErrorLogger;
import com.bytedance.im.core.conversation.StrangerConversationManager;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.MessageBody;
import com.bytedance.im.core.proto.ResponseBody;

/**
 * 陌生人新消息通知推送处理
 */
final class StrangerNewMsgNotifyHandler extends BasePushHandler {

    StrangerNewMsgNotifyHandler() {
        super(IMCMD.STRANGER_NEW_MSG_NOTIFY.getValue());
    }

    @Override
    protected void handleResponse(int inboxType, ResponseBody responseBody) {
        // The message is read from new_message_notify; a push without that field would throw.
        MessageBody msgBody = responseBody.new_message_notify.message;
        // Listeners receive the message produced by RequestManager.toMessage, not the raw protocol
        // body.
        StrangerConversationManager.getInstance().notifyListeners(RequestManager.toMessage(msgBody));

        ErrorLogger.log("StrangerNewMsgNotifyHandler handleResponse");
    }
}
