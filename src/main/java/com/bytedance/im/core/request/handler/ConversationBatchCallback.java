/*
 * Handles the result of a background conversation-info batch, which arrives as pairs of a
 * conversation and a flag. Every conversation in a non-empty result is added to
 * ConversationManager in one call. A flagged conversation is deleted only when its id is in the
 * shared id set. An unflagged one has its cached members emptied when the owning handler has
 * updateMemory set. After that the request is always reported as successful and the pending count
 * is cancelled. The batch's message keys are also released from MessageCache when saveToDb is set.
 */
package com.bytedance.im.core.request.handler;

import android.util.Pair;

import com.bytedance.im.core.internal.task.TaskCallback;
import com.bytedance.im.core.internal.net.ImRequest;
import com.bytedance.im.core.monitor.RequestMonitor;
import com.bytedance.im.core.conversation.Conversation2;
import com.bytedance.im.core.conversation.ConversationMember;
import com.bytedance.im.core.conversation.ConversationManager;
import com.bytedance.im.core.internal.db.MemberManager;
import com.bytedance.im.core.message.MessageCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

class ConversationBatchCallback implements TaskCallback<List<Pair<Conversation2, Boolean>>> {

    final ConversationInfoListHandler parent;
    /**
     * Id set handed in by ConversationInfoListHandler.handleResponse; the same instance goes to
     * InfoListSupplier, so only ids placed in it during that task allow deletion here.
     */
    final Set conversationIds;
    final ImRequest request;
    final int inboxType;
    /**
     * The batch's message map, keyed as in fetchInfos; only its keys are used, to undo the
     * addMembers call made in sendInfoRequest.
     */
    final Map messages;

    ConversationBatchCallback(
        ConversationInfoListHandler owner,
        Set keys,
        ImRequest request,
        int inbox,
        Map messages
    ) {
        this.parent = owner;
        this.conversationIds = keys;
        this.request = request;
        this.inboxType = inbox;
        this.messages = messages;
    }

    @Override
    public void onResult(List<Pair<Conversation2, Boolean>> list) {
        if (list != null && !list.isEmpty()) {
            List<Conversation2> conversationList = new ArrayList<>();
            for (Pair<Conversation2, Boolean> pair : list) {
                conversationList.add(pair.first);
                // A true flag clears the conversation only if its id was also collected into
                // conversationIds; otherwise, when updateMemory is set, cached participants are
                // cleared.
                if (pair.second && this.conversationIds.contains(pair.first.getConversationId())) {
                    ConversationManager.getInstance().deleteConversation(pair.first.getConversationId(), false, null);
                } else if (this.parent.updateMemory) {
                    MemberManager.getInstance().setMembers(pair.first.getConversationId(), Collections.<ConversationMember>emptyList());
                }
            }
            // Every pair's conversation goes into this array, flagged or not, in result order.
            ConversationManager.getInstance().addConversations((Conversation2[])conversationList.toArray(new Conversation2[conversationList.size()]));
        }

        // These steps run even when the list is null or empty. The success path passes 1 to
        // cancelPending, while the failure path in ConversationInfoListHandler passes 2.
        RequestMonitor.create(this.request, true).send();
        MessageCache.cancelPending(this.inboxType, 1);
        // Mirrors MessageCache.addMembers in sendInfoRequest, which only runs when saveToDb is
        // set, so the keys registered there are released here.
        if (this.parent.saveToDb && this.messages != null) {
            MessageCache.removeMembers(this.inboxType, this.messages.keySet());
        }
    }
}
