/*
 * Fetches server-side info for the conversations of incoming messages, split into requests of at
 * most 50. fetchInfos cuts the message map into batches and gives each batch its own handler
 * instance. sendInfoRequest registers the batch keys with MessageCache when saveToDb is set,
 * builds one entry per message and sends the batch map and inbox type as request args.
 * handleResponse reads those args back. On success it runs InfoListSupplier in the background,
 * with ConversationBatchCallback finishing the work. On failure it cancels the pending count,
 * reports the failure, falls back to loadInfos for status -1000 and releases the registered keys.
 */
package com.bytedance.im.core.request.handler;

import com.bytedance.im.core.bridge.IMClient;
import com.bytedance.im.core.internal.net.ImRequest;
import com.bytedance.im.core.internal.task.TaskExecutor;
import com.bytedance.im.core.monitor.RequestMonitor;
import com.bytedance.im.core.message.MessageCache;
import com.bytedance.im.core.proto.GetConversationInfoListV2RequestBody;
import com.bytedance.im.core.proto.GetConversationInfoV2RequestBody;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.MessageBody;
import com.bytedance.im.core.proto.RequestBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ConversationInfoListHandler extends RequestTask {
    /**
     * When true, batch keys are added to MessageCache before sending and removed once the response
     * is handled, on either path.
     */
    boolean saveToDb;
    /**
     * Read by ConversationBatchCallback: unflagged conversations then get an empty member list in
     * MemberManager.
     */
    boolean updateMemory;

    /**
     * Only fetchInfos creates instances, one per batch, and it passes no result callback to
     * RequestTask.
     */
    private ConversationInfoListHandler(boolean saveToDb, boolean updateInMemory) {
        super(IMCMD.GET_CONVERSATION_INFO_LIST_V2.getValue(), null);
        this.saveToDb = saveToDb;
        this.updateMemory = updateInMemory;
    }

    @Override
    protected boolean isSuccessResponse(ImRequest imReq) {
        // An empty conversation_info_list still counts as success; only missing bodies or a null
        // list fail.
        return imReq.getResponse().body != null
            && imReq.getResponse().body.get_conversation_info_list_v2_body != null
            && imReq.getResponse().body.get_conversation_info_list_v2_body.conversation_info_list != null;
    }

    /**
     * A null or empty map sends nothing and registers nothing, which lets fetchInfos pass a null
     * trailing batch safely.
     */
    private void sendInfoRequest(int inboxType, Map<String, MessageBody> msgMap) {
        if (msgMap != null && !msgMap.isEmpty()) {
            if (this.saveToDb) {
                MessageCache.addMembers(inboxType, msgMap.keySet());
            }

            List<GetConversationInfoV2RequestBody> bodyList = new ArrayList<>();

            // Ids come from each MessageBody's own conversation fields, not from the map key, so
            // the request has one entry per message value.
            for (MessageBody item : msgMap.values()) {
                GetConversationInfoV2RequestBody reqBody = (new GetConversationInfoV2RequestBody.Builder()).conversation_id(item.conversation_id).conversation_short_id(item.conversation_short_id).conversation_type(item.conversation_type).build();
                bodyList.add(reqBody);
            }

            GetConversationInfoListV2RequestBody reqBody = new GetConversationInfoListV2RequestBody(bodyList);
            RequestBody body = (new RequestBody.Builder()).get_conversation_info_list_v2_body(reqBody).build();
            // The message map travels as args[0] and the inbox as args[1] so handleResponse can
            // reach the same batch.
            this.sendRequest(inboxType, body, null, new Object[]{msgMap, inboxType});
        }
    }

    @Override
    protected void handleResponse(ImRequest imReq, Runnable onComplete) {
        // Casts rely on the args order set in sendInfoRequest: message map at index 0, boxed inbox
        // type at index 1.
        int inboxType = (Integer) imReq.getArgs()[1];
        Map messages = (Map) imReq.getArgs()[0];
        if (imReq.isSuccess() && this.isSuccessResponse(imReq)) {
            // A fresh, empty set is shared by the supplier and the callback for this one response.
            Set pendingMembers = new HashSet();
            TaskExecutor.execute(
                new InfoListSupplier(this, imReq, messages, inboxType, pendingMembers),
                new ConversationBatchCallback(this, pendingMembers, imReq, inboxType, messages)
            );
        } else {
            MessageCache.cancelPending(inboxType, 2);
            RequestMonitor.create(imReq, false).send();
            // Only this status sends the batch to loadInfos; any other failure just drops it after
            // reporting.
            if (imReq.getStatus() == -1000) {
                loadInfos(inboxType, messages);
            }

            if (this.saveToDb && messages != null) {
                MessageCache.removeMembers(inboxType, messages.keySet());
            }
        }
    }

    /**
     * Example: 120 non-null messages give batches of 50, 50 and 20, so three handlers send
     * requests. With exactly 100 messages the final call after the loop gets null and sends
     * nothing. Null message values are skipped and do not count toward a batch.
     */
    public static void fetchInfos(int inboxType, Map<String, MessageBody> messages, boolean saveToDb, boolean updateInMemory) {
        if (messages != null && !messages.isEmpty()) {
            Map batchMessages = null;

            // Requests are sent in batches of at most 50 conversations.
            for (String key : messages.keySet()) {
                MessageBody message = messages.get(key);
                if (message == null) {
                    continue;
                }

                if (batchMessages == null) {
                    batchMessages = new HashMap();
                }

                batchMessages.put(key, message);
                // The size check runs after each put. A full batch is sent at once, and resetting
                // the map to null makes the next message start a new one.
                if (batchMessages.size() == 50) {
                    (new ConversationInfoListHandler(saveToDb, updateInMemory)).sendInfoRequest(inboxType, batchMessages);
                    batchMessages = null;
                }
            }

            (new ConversationInfoListHandler(saveToDb, updateInMemory)).sendInfoRequest(inboxType, batchMessages);
        }
    }

    /**
     * With useTempConversations set, temporary conversations are built off the caller thread and
     * then added by ConversationListSaveCallback. Otherwise each message is cached one by one
     * under the inbox type.
     */
    private static void loadInfos(int inboxType, Map<String, MessageBody> messages) {
        if (messages != null && !messages.isEmpty()) {
            if (IMClient.getInstance().getOptions().useTempConversations) {
                TempConversationBuilder creator = new TempConversationBuilder(messages, inboxType);
                TaskExecutor.execute(creator, new ConversationListSaveCallback());
            } else {
                for (String key : messages.keySet()) {
                    MessageCache.cacheMessage(inboxType, messages.get(key));
                }
            }
        }
    }

    protected boolean allowsRetry() {
        return true;
    }
}
