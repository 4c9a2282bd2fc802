/*
 * Receives a conversation-list load result on behalf of a ConversationListTask, with the map keyed
 * by conversation id. Each entry is stored through ConversationManager and filtered, and the
 * filtered entries are gathered into one list that goes to the bridge in a single call. It then
 * updates the MessageCache initialized flag and inbox sync state, and only a remote result
 * completes the owner task.
 */
package com.bytedance.im.core.request.handler;

import com.bytedance.im.core.bridge.IMClient;
import com.bytedance.im.core.message.MessageCache;
import com.bytedance.im.core.internal.task.TaskCallback;
import com.bytedance.im.core.internal.utils.ConversationMessageLoader;
import com.bytedance.im.core.conversation.Conversation;
import com.bytedance.im.core.conversation.ConversationManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ConversationListCallback implements TaskCallback<Map<String, List<Conversation>>> {

    final ConversationListTask owner;
    /**
     * True when the result came from local cache; such results never complete the owner task.
     */
    final boolean fromCache;

    ConversationListCallback(ConversationListTask owner, boolean fromCache) {
        this.owner = owner;
        this.fromCache = fromCache;
    }

    @Override public void onResult(Map<String, List<Conversation>> t) {
        if(t!=null && !t.isEmpty()){
            List<Conversation> combinedList = new ArrayList<>();
            for(String key : t.keySet()) {
                ConversationManager.getInstance().addMessages(t.get(key));
                List<Conversation> filteredList = ConversationMessageLoader.filter(key, t.get(key));
                if(filteredList != null) {
                    combinedList.addAll(filteredList);
                }
                if(!MessageCache.hasMessage(owner.inboxType, key)) {
                    ConversationManager.getInstance().onConversationChanged(ConversationManager.getInstance().getConversation(key));
                }
            }
            if(!combinedList.isEmpty()) {
                IMClient.getInstance().getBridge().onMessagesLoaded(combinedList);
            }
        }

        // With load mode 1 the initialized flag follows every result, cached or remote. In other
        // modes only remote results set it, and a remote result also moves an inbox that is not
        // yet synced to state 1. The flag is true only when the owner's next cursor is 0.
        if (IMClient.getInstance().getOptions().loadMode == 1) {
            MessageCache.setInitialized(owner.nextCursor == 0);
        } else if (!fromCache) {
            MessageCache.setInitialized(owner.nextCursor == 0);
            //first time from remote
            if (!MessageCache.isInboxSynced(owner.inboxType)) {
                MessageCache.setInboxSyncState(owner.inboxType, 1);
            }
        }

        if (!fromCache) {
            owner.complete();
        }
    }
}
