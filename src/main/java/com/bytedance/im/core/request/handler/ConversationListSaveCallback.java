/*
 * Receives the list built by a background task, such as TempConversationBuilder in
 * ConversationInfoListHandler.loadInfos, and adds all of it to ConversationManager in one call. A
 * null or empty list adds nothing.
 */
package com.bytedance.im.core.request.handler;

import com.bytedance.im.core.internal.task.TaskCallback;
import com.bytedance.im.core.conversation.Conversation2;
import com.bytedance.im.core.conversation.ConversationManager;

import java.util.List;

final class ConversationListSaveCallback implements TaskCallback<List<Conversation2>> {

    @Override
    public void onResult(List<Conversation2> result) {
        if (result != null && !result.isEmpty()) {
            ConversationManager.getInstance().addConversations((Conversation2[]) result.toArray(new Conversation2[result.size()]));
        }
    }
}
