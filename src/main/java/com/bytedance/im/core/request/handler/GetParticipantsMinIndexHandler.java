/*
 * Asks the server for a conversation's participant min indexes. requestMinIndex looks the
 * conversation up in ConversationManager and sends the request only for a known, non-local
 * conversation, otherwise delivering error -1017. The conversation object travels as args[0], so
 * handleResponse can tag its report with the conversation's id and type. That method delivers the
 * indexes list on success or the whole request on failure. Either way it sends one report.
 */
package com.bytedance.im.core.request.handler;

import com.bytedance.im.core.callback.ResultCallback;
import com.bytedance.im.core.internal.net.ImRequest;
import com.bytedance.im.core.internal.utils.ErrorLogger;
import com.bytedance.im.core.monitor.EventTracker;
import com.bytedance.im.core.monitor.RequestMonitor;
import com.bytedance.im.core.conversation.Conversation2;
import com.bytedance.im.core.conversation.ConversationManager;
import com.bytedance.im.core.proto.GetConversationParticipantsMinIndexV3RequestBody;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.ParticipantMinIndex;
import com.bytedance.im.core.proto.RequestBody;

import java.util.List;

public class GetParticipantsMinIndexHandler extends RequestTask<List<ParticipantMinIndex>> {

    public GetParticipantsMinIndexHandler(ResultCallback<List<ParticipantMinIndex>> callback) {
        super(IMCMD.GET_CONVERSATION_PARTICIPANTS_MIN_INDEX_V3.getValue(), callback);
    }

    @Override
    protected void handleResponse(ImRequest imReq, Runnable onComplete) {
        boolean success = imReq.isSuccess() && this.isSuccessResponse(imReq);
        // Cast relies on requestMinIndex putting the Conversation2 at index 0 of the args.
        Conversation2 conversation = (Conversation2) imReq.getArgs()[0];
        String conversationId = conversation.getConversationId();
        if (success) {
            // isSuccessResponse checks only that participants_min_index_body exists, so indexes
            // may still be null here.
            this.deliverResult(imReq.getResponse().body.participants_min_index_body.indexes);
        } else {
            // The request itself is delivered, so the caller sees its status and response as they
            // came back.
            this.deliverResponse(imReq);
            ErrorLogger.log("request minIndex error");
        }

        // One report per response, with the success flag as computed above, covering both paths.
        EventTracker tracker = RequestMonitor.create(imReq, success);
        tracker.put("conversation_id", conversationId);
        tracker.put("conversation_type", conversation.getConversationType());
        tracker.send();
    }

    @Override
    protected boolean isSuccessResponse(ImRequest imReq) {
        return imReq != null
            && imReq.getResponse() != null
            && imReq.getResponse().body != null
            && imReq.getResponse().body.participants_min_index_body != null;
    }

    public void requestMinIndex(String conversationId) {
        Conversation2 conversation = ConversationManager.getInstance().getConversation(conversationId);
        // An unknown id, for which the lookup returns null, and a local conversation both end in
        // error -1017 without a network request.
        if (conversation != null && !conversation.isLocal()) {
            GetConversationParticipantsMinIndexV3RequestBody reqBody = (new GetConversationParticipantsMinIndexV3RequestBody.Builder())
                .conversation_short_id(conversation.getConversationShortId())
                .conversation_type(conversation.getConversationType())
                .conversation_id(conversation.getConversationId())
                .build();
            RequestBody body = (new RequestBody.Builder()).participants_min_index_body(reqBody).build();
            // The request goes to the conversation's own inbox type. The conversation is kept in
            // args for handleResponse.
            this.sendRequest(conversation.getInboxType(), body, null, new Object[]{conversation});
        } else {
            this.deliverResponse(ImRequest.error(-1017));
        }
    }
}
