/*
 * Finishes a conversation-setting update once its background task returns. A non-null conversation
 * is stored in ConversationManager, delivered through the owner and reported as a success tagged
 * with the conversation id and keys. A null result delivers error -3001 instead and reports a
 * failure with the same tags. onComplete runs last on both paths, so the owner's completion always
 * follows the result or the error.
 */
package com.bytedance.im.core.request.handler;

import com.bytedance.im.core.internal.net.ImRequest;
import com.bytedance.im.core.internal.task.TaskCallback;
import com.bytedance.im.core.monitor.EventTracker;
import com.bytedance.im.core.monitor.RequestMonitor;
import com.bytedance.im.core.conversation.Conversation2;
import com.bytedance.im.core.conversation.ConversationManager;

class ConversationSettingUpdateCallback implements TaskCallback<Conversation2> {

    final SetConversationSettingHandler owner;
    final ImRequest request;
    final Runnable onComplete;
    final String conversationId;
    /**
     * Key tag passed through from the owning handler; it is only used as the "keys" field of the
     * report.
     */
    final String keys;

    ConversationSettingUpdateCallback(
        SetConversationSettingHandler handler,
        ImRequest imReq,
        String cid,
        String keys,
        Runnable runnable
    ) {
        this.owner = handler;
        this.request = imReq;
        this.conversationId = cid;
        this.keys = keys;
        this.onComplete = runnable;
    }

    @Override
    public void onResult(Conversation2 conversation) {
        EventTracker tracker;
        // A null conversation is how the background task signals that its save did not happen or
        // that the conversation could not be reloaded.
        if (conversation != null) {
            ConversationManager.getInstance().putConversation(conversation);
            this.owner.deliverResult(conversation);
            tracker = RequestMonitor.create(this.request, true);
            tracker.put("conversation_id", this.conversationId);
            tracker.put("keys", this.keys);
            tracker.send();
        } else {
            // -3001 is a locally made error, not the server's response, since the request itself
            // succeeded.
            this.owner.deliverResponse(ImRequest.error(-3001));
            tracker = RequestMonitor.create(this.request, false);
            tracker.put("conversation_id", this.conversationId);
            tracker.put("keys", this.keys);
            tracker.send();
        }

        // Runs after delivery and reporting, so the handler is not marked complete before its
        // caller has the outcome.
        this.onComplete.run();
    }
}
