/*
 * Changes one conversation setting, stick-on-top or mute, on the server and applies the returned
 * settings locally. setStickOnTop and setMute build the request from the held conversation and
 * pass three extra arguments: the conversation id, a toggle flag and the setting key.
 * handleResponse reads them back by position. On success it runs a SettingUpdateTask with the
 * returned setting info and toggle, using a callback that holds the request, id, key and runnable.
 * On failure it delivers the error, runs the runnable and sends a failure event with the id and
 * key.
 */
package com.bytedance.im.core.request.handler;

import com.bytedance.im.core.bridge.IMClient;
import com.bytedance.im.core.callback.ResultCallback;
import com.bytedance.im.core.internal.net.ImRequest;
import com.bytedance.im.core.internal.net.RequestCallback;
import com.bytedance.im.core.internal.task.TaskExecutor;
import com.bytedance.im.core.monitor.EventTracker;
import com.bytedance.im.core.monitor.RequestMonitor;
import com.bytedance.im.core.conversation.Conversation2;
import com.bytedance.im.core.conversation.ConversationManager;
import com.bytedance.im.core.proto.ConversationOperationStatus;
import com.bytedance.im.core.proto.ConversationSettingInfo;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.RequestBody;
import com.bytedance.im.core.proto.SetConversationSettingInfoRequestBody;

final class SetConversationSettingHandler extends RequestTask<Conversation2> {

    SetConversationSettingHandler(ResultCallback<Conversation2> callback) {
        super(IMCMD.SET_CONVERSATION_SETTING_INFO.getValue(), callback);
    }

    @Override
    protected void handleResponse(final ImRequest request, final Runnable runnable) {
        String cid = (String) request.getArgs()[0];
        boolean toggle = (boolean) request.getArgs()[1];
        String key = (String) request.getArgs()[2];

        if (request.isSuccess() && isSuccessResponse(request)) {
            ConversationSettingInfo setting_info = request.getResponse().body.set_conversation_setting_info_body.setting_info;
            TaskExecutor.execute(new SettingUpdateTask(this, setting_info, toggle), new ConversationSettingUpdateCallback(this, request, cid, key, runnable));
        } else {
            //直接走错误反馈
            deliverResponse(request);
            runnable.run();
            EventTracker eventTracker = RequestMonitor.create(request, false);
            eventTracker.put("conversation_id", cid);
            eventTracker.put("keys", key);
            eventTracker.send();
        }
    }
    public long setStickOnTop(String cid, boolean isStickOnTop, RequestCallback callback) {
        // The conversation must already be held by the manager, because its short id, type and
        // inbox type are read from it.
        final Conversation2 conversation = ConversationManager.getInstance().getConversation(cid);
        SetConversationSettingInfoRequestBody body = new SetConversationSettingInfoRequestBody.Builder()
                .conversation_id(cid)
                .conversation_short_id(conversation.getConversationShortId())
                .conversation_type(conversation.getConversationType())
                .set_stick_on_top(isStickOnTop)
                .build();

        RequestBody reqBody = new RequestBody.Builder()
                .set_conversation_setting_info_body(body)
                .build();
        // The request body is already built, so the server still receives the caller's value. Only
        // the toggle argument handed to the update task is forced to false when the optimistic
        // stick-on-top option is off; with the option on and isStickOnTop true, the toggle stays
        // true.
        if (!IMClient.getInstance().getOptions().optimisticStickOnTop) {
            isStickOnTop = false;
        }
        return this.sendRequest(conversation.getInboxType(),
                reqBody,
                callback,
                cid,
                isStickOnTop,
                "s:stick_on_top");
    }

    @Override
    protected boolean isSuccessResponse(ImRequest request) {
        // Success needs the setting body, a status equal to OP_SUCCEED and returned setting info;
        // a response that omits status counts as a failure.
        return request.getResponse().body != null
                && request.getResponse().body.set_conversation_setting_info_body != null
                && request.getResponse().body.set_conversation_setting_info_body.status != null
                && request.getResponse().body.set_conversation_setting_info_body.status == ConversationOperationStatus.OP_SUCCEED.getValue()
                && request.getResponse().body.set_conversation_setting_info_body.setting_info != null;
    }

    public long setMute(String cid, boolean isMute, RequestCallback callback) {
        final Conversation2 conversation = ConversationManager.getInstance().getConversation(cid);

        SetConversationSettingInfoRequestBody body = new SetConversationSettingInfoRequestBody.Builder()
                .conversation_id(cid)
                .conversation_short_id(conversation.getConversationShortId())
                .conversation_type(conversation.getConversationType())
                .set_mute(isMute)
                .build();

        RequestBody reqBody = new RequestBody.Builder()
                .set_conversation_setting_info_body(body)
                .build();

        // Mute always passes false as the toggle, so it never gets the optimistic value that
        // stick-on-top can pass.
        return this.sendRequest(conversation.getInboxType(),
                reqBody,
                callback,
                cid,
                false,
                "s:mute");
    }
}
