/*
 * Builds the result of a conversation-info-list request on whatever thread runs get(). Each
 * ConversationInfoV2 in the answer becomes a Conversation2 through RequestManager.toConversation,
 * which also stores its participants, and is paired with a left flag. As a side effect, the
 * caller's leftIds set receives the ids of left conversations that are keys in messages.
 */
package com.bytedance.im.core.request.handler;

import android.util.Pair;

import com.bytedance.im.core.conversation.Conversation2;
import com.bytedance.im.core.internal.net.ImRequest;
import com.bytedance.im.core.internal.task.ResultSupplier;
import com.bytedance.im.core.proto.ConversationInfoV2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Turns a conversation-info-list answer into conversations, each paired with whether the user is
 * no longer a participant; the ids of such conversations that came from this batch's messages go
 * into leftIds.
 */
final class InfoListSupplier implements ResultSupplier<List<Pair<Conversation2, Boolean>>> {

    final ConversationInfoListHandler owner;
    final ImRequest request;
    final Map messages;
    final int inboxType;
    final Set leftIds;

    InfoListSupplier(ConversationInfoListHandler owner, ImRequest request, Map messages, int inboxType, Set leftIds) {
        this.owner = owner;
        this.request = request;
        this.messages = messages;
        this.inboxType = inboxType;
        this.leftIds = leftIds;
    }

    @Override
    public List<Pair<Conversation2, Boolean>> get() {
        List<Pair<Conversation2, Boolean>> result = new ArrayList<>();
        // The request must already hold a response carrying the info-list body, because get reads
        // it without null checks.
        for (ConversationInfoV2 info : request.getResponse().body.get_conversation_info_list_v2_body.conversation_info_list) {
            Conversation2 conversation = RequestManager.toConversation(info, inboxType);
            // Boolean.FALSE.equals treats a missing is_participant as still a participant, so only
            // an explicit false counts as left.
            boolean left = Boolean.FALSE.equals(info.is_participant);
            // With messages null, no id is recorded; the pair is added either way, so the result
            // has one entry per info, in the answer's order.
            if (left && messages != null && messages.containsKey(info.conversation_id)) {
                leftIds.add(info.conversation_id);
            }
            result.add(new Pair<>(conversation, left));
        }
        return result;
    }
}
