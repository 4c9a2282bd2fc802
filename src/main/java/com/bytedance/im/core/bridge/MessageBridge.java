/*
 * Message-processing hooks the host provides: notice of received bodies, a body transform given a
 * status, and per-conversation type and filter checks.
 */
package com.bytedance.im.core.bridge;

import com.bytedance.im.core.conversation.Conversation;
import com.bytedance.im.core.proto.MessageBody;

public interface MessageBridge {

    void onBodyReceived(MessageBody messageBody);

    MessageBody transform(MessageBody messageBody, int status);

    int getMessageType(Conversation conversation);

    boolean isFiltered(Conversation conversation);

}
