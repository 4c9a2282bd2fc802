/*
 * Single-method callback that receives a Conversation through onMessage.
 */
package com.bytedance.im.core.bridge;

import com.bytedance.im.core.conversation.Conversation;

public interface MessageListener {
void onMessage(Conversation conversation);
}
