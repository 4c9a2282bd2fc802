/*
 * Builds temporary conversations from a batch of fetched messages, on a TaskExecutor thread in
 * ConversationInfoListHandler.loadInfos. Each map entry is passed to TempConversation.create with
 * the inbox type, and null results are dropped. The returned list goes to
 * ConversationListSaveCallback, which adds it to ConversationManager. The loop is bracketed by
 * Tracer begin and end calls under one fixed label.
 */
package com.bytedance.im.core.request.handler;

import com.bytedance.im.core.internal.db.trace.Tracer;
import com.bytedance.im.core.conversation.Conversation2;
import com.bytedance.im.core.internal.task.ResultSupplier;
import com.bytedance.im.core.proto.MessageBody;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class TempConversationBuilder implements ResultSupplier<List<Conversation2>> {

    /**
     * Raw map of conversation key to MessageBody, cast entry by entry in get().
     */
    final Map messageMap;
    final int inboxType;

    TempConversationBuilder(Map fetched, int inbox) {
        this.messageMap = fetched;
        this.inboxType = inbox;
    }

    @Override
    public List<Conversation2> get() {
        List<Conversation2> conversations = new ArrayList<>();
        Tracer.getInstance().begin("GetConversationInfoListHandler.createTempConversations");

        // Each key is looked up again in the map; values come from a batch that fetchInfos built
        // without null messages.
        for (String key : (Set<String>) this.messageMap.keySet()) {
            MessageBody fetchedMessage = (MessageBody) this.messageMap.get(key);
            Conversation2 tempConversation = TempConversation.create(this.inboxType, fetchedMessage);
            // Messages for which no temporary conversation can be made are skipped, so the list
            // may be shorter than the map or empty.
            if (tempConversation != null) {
                conversations.add(tempConversation);
            }
        }

        // The label matches begin() exactly, so the traced section pairs up.
        Tracer.getInstance().end("GetConversationInfoListHandler.createTempConversations");
        return conversations;
    }
}
