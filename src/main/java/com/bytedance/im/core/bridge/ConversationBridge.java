/*
 * View of the conversation list supplied by the host, exposing load and sync state and a query
 * returning ConversationData.
 */
package com.bytedance.im.core.bridge;

import com.bytedance.im.core.conversation.data.ConversationData;

import java.util.List;

public interface ConversationBridge {
boolean isLoaded();

boolean isSyncing();

List<ConversationData> getConversations(Object obj);
}
