/*
 * Sends a request to block or unblock one conversation and reports the outcome to the callback
 * given at construction. blockConversation builds the request from the locally held conversation
 * and passes the conversation id as the only extra argument to sendRequest. handleResponse reads
 * that id back as argument 0. When the response carries a block body it delivers a null result;
 * otherwise it delivers the error, runs the supplied runnable and sends a failure event tagged
 * with the id.
 */
package com.bytedance.im.core.request.handler;

import com.bytedance.im.core.callback.ResultCallback;
import com.bytedance.im.core.internal.net.ImRequest;
import com.bytedance.im.core.monitor.EventTracker;
import com.bytedance.im.core.monitor.RequestMonitor;
import com.bytedance.im.core.conversation.Conversation2;
import com.bytedance.im.core.conversation.ConversationManager;
import com.bytedance.im.core.proto.BlockConversationRequestBody;
import com.bytedance.im.core.proto.BlockStatus;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.RequestBody;

public class BlockConversationHandler extends RequestTask<String> {

    public BlockConversationHandler(ResultCallback<String> callback) {
        super(IMCMD.BLOCK_CONVERSATION.getValue(), callback);
    }


    @Override
    protected void handleResponse(ImRequest request, Runnable runnable) {

        String cid = (String) request.getArgs()[0];
        if (request.isSuccess() && isSuccessResponse(request)) {
            deliverResult(null);
        } else {
            deliverResponse(request);
            runnable.run();
            EventTracker eventTracker = RequestMonitor.create(request, false);
            eventTracker.put("conversation_id", cid);
            eventTracker.send();
        }

    }


    @Override
    protected boolean isSuccessResponse(ImRequest request) {

        // Success needs only the block body to be present; its contents, such as any status inside
        // it, are not inspected here.
        return request.getResponse() != null && request.getResponse().body != null && request.getResponse().body.block_conversation_body != null;
    }

    public void blockConversation(boolean blockNormal, boolean block, String cid) {

        // cid must name a conversation the manager already holds, because its short id, type and
        // inbox type all feed the request.
        final Conversation2 conversation = ConversationManager.getInstance().getConversation(cid);

        BlockConversationRequestBody body = new BlockConversationRequestBody.Builder()
            .block_normal_only(blockNormal)
            .block_status(block ? BlockStatus.BLOCK : BlockStatus.UNBLOCK)
            .conv_short_id(conversation.getConversationShortId())
            .conversation_id(cid)
            .conversation_type(conversation.getConversationType())
            .build();

        RequestBody reqBody = new RequestBody.Builder()
            .block_conversation_body(body)
            .build();

        this.sendRequest(conversation.getInboxType(), reqBody, null, cid);

    }
}
