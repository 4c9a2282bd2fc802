/*
 * Changes a conversation's notice, name or ext on the server and mirrors the accepted result
 * locally. Each update method reads the conversation from ConversationManager for its short id,
 * type and inbox. It sets one field plus its matching is_*_set flag and sends the request with the
 * id and a tag in the args. On success, handleResponse hands the returned core info to
 * CoreInfoUpdateTask on TaskExecutor, and CoreInfoUpdateCallback later stores, delivers, reports
 * and completes. On failure it delivers the raw request, completes at once and reports a failure.
 * The tag becomes the report's "keys" field.
 */
package com.bytedance.im.core.request.handler;

import com.bytedance.im.core.callback.ResultCallback;
import com.bytedance.im.core.internal.net.ImRequest;
import com.bytedance.im.core.internal.net.RequestCallback;
import com.bytedance.im.core.internal.task.TaskExecutor;
import com.bytedance.im.core.monitor.EventTracker;
import com.bytedance.im.core.monitor.RequestMonitor;
import com.bytedance.im.core.conversation.Conversation2;
import com.bytedance.im.core.conversation.ConversationManager;
import com.bytedance.im.core.proto.ConversationCoreInfo;
import com.bytedance.im.core.proto.ConversationOperationStatus;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.RequestBody;
import com.bytedance.im.core.proto.SetConversationCoreInfoRequestBody;

import java.util.Map;

final class SetConversationCoreInfoHandler extends RequestTask<Conversation2> {

    SetConversationCoreInfoHandler(ResultCallback<Conversation2> callback) {
        super(IMCMD.SET_CONVERSATION_CORE_INFO.getValue(), callback);
    }

    @Override
    protected void handleResponse(ImRequest imReq, Runnable onComplete) {
        // Args order follows the update methods: conversation id at index 0, tag such as "s:name"
        // at index 1.
        String conversationId = (String) imReq.getArgs()[0];
        String keys = (String) imReq.getArgs()[1];
        if (imReq.isSuccess() && this.isSuccessResponse(imReq)) {
            ConversationCoreInfo coreInfo = imReq.getResponse().body.set_conversation_core_info_body.conversation_core_info;
            // onComplete is not run here but handed to the callback, so completion waits for the
            // local save and reload.
            TaskExecutor.execute(
                new CoreInfoUpdateTask(this, coreInfo),
                new CoreInfoUpdateCallback(this, imReq, conversationId, keys, onComplete)
            );
        } else {
            // On failure, delivery, completion and the failure report all happen right away, in
            // that order.
            this.deliverResponse(imReq);
            onComplete.run();
            EventTracker tracker = RequestMonitor.create(imReq, false);
            tracker.put("conversation_id", conversationId);
            tracker.put("keys", keys);
            tracker.send();
        }

    }

    /**
     * The conversation must already be in ConversationManager, since its short id, type and inbox
     * type are read from it. The long returned is whatever sendRequest returns.
     */
    public long updateNotice(String conversationId, String notice, RequestCallback callback) {
        Conversation2 conversation = ConversationManager.getInstance().getConversation(conversationId);
        SetConversationCoreInfoRequestBody reqBody = (new SetConversationCoreInfoRequestBody.Builder())
            .conversation_id(conversationId)
            .conversation_short_id(conversation.getConversationShortId())
            .conversation_type(conversation.getConversationType())
            .notice(notice)
            .is_notice_set(true)
            .build();
        RequestBody body = new RequestBody.Builder().set_conversation_core_info_body(reqBody).build();
        // "s:notice" travels as args[1] and ends up as the "keys" value in the report.
        return this.sendRequest(conversation.getInboxType(), body, callback, new Object[]{conversationId, "s:notice"});
    }

    @Override
    protected boolean isSuccessResponse(ImRequest imReq) {
        // status is tested for null before the == comparison, because comparing it with the int
        // value unboxes it. Success also needs conversation_core_info, which handleResponse hands
        // to CoreInfoUpdateTask.
        return imReq.getResponse().body != null
            && imReq.getResponse().body.set_conversation_core_info_body != null
            && imReq.getResponse().body.set_conversation_core_info_body.status != null
            && imReq.getResponse().body.set_conversation_core_info_body.status == ConversationOperationStatus.OP_SUCCEED.getValue()
            && imReq.getResponse().body.set_conversation_core_info_body.conversation_core_info != null;
    }

    /**
     * Same shape as updateNotice: it sets name with is_name_set and tags the request "s:name".
     */
    public long updateName(String conversationId, String name, RequestCallback callback) {
        Conversation2 conversation = ConversationManager.getInstance().getConversation(conversationId);
        SetConversationCoreInfoRequestBody reqBody = (new SetConversationCoreInfoRequestBody.Builder())
            .conversation_id(conversationId)
            .conversation_short_id(conversation.getConversationShortId())
            .conversation_type(conversation.getConversationType())
            .name(name)
            .is_name_set(true)
            .build();
        RequestBody body = (new RequestBody.Builder()).set_conversation_core_info_body(reqBody).build();
        return this.sendRequest(conversation.getInboxType(), body, callback, new Object[]{conversationId, "s:name"});
    }

    /**
     * Same as updateNotice but sets extension entries of the core info; the report tag is "s:ext".
     */
    public long updateExt(String conversationId, Map<String, String> ext, RequestCallback callback) {
        Conversation2 conversation = ConversationManager.getInstance().getConversation(conversationId);
        SetConversationCoreInfoRequestBody reqBody = (new SetConversationCoreInfoRequestBody.Builder())
            .conversation_id(conversationId)
            .conversation_short_id(conversation.getConversationShortId())
            .conversation_type(conversation.getConversationType())
            .ext(ext)
            .is_ext_set(true)
            .build();
        RequestBody body = (new RequestBody.Builder()).set_conversation_core_info_body(reqBody).build();
        return this.sendRequest(conversation.getInboxType(), body, callback, new Object[]{conversationId, "s:ext"});
    }
}
