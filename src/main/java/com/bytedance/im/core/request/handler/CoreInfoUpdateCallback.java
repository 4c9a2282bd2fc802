/*
 * Finishes a core-info update after CoreInfoUpdateTask returns. On a non-null conversation it
 * stores it in ConversationManager, delivers it and reports success. On null it delivers error
 * -3001 and reports failure. Both reports carry the conversation id and the key tag ("s:notice",
 * "s:name" or "s:ext") that SetConversationCoreInfoHandler passed as args[1]. onComplete is always
 * run last; the handler's success path hands it here instead of running it itself.
 */
package com.bytedance.im.core.request.handler;

import com.bytedance.im.core.internal.net.ImRequest;
import com.bytedance.im.core.internal.task.TaskCallback;
import com.bytedance.im.core.monitor.EventTracker;
import com.bytedance.im.core.monitor.RequestMonitor;
import com.bytedance.im.core.conversation.Conversation2;
import com.bytedance.im.core.conversation.ConversationManager;

class CoreInfoUpdateCallback implements TaskCallback<Conversation2> {

    final SetConversationCoreInfoHandler owner;
    final ImRequest request;
    final Runnable onComplete;
    final String conversationId;
    final String keys;

    CoreInfoUpdateCallback(
        SetConversationCoreInfoHandler handler,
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
        // Null comes from CoreInfoUpdateTask when ConversationInfoStore.save returns false.
        if (conversation != null) {
            ConversationManager.getInstance().putConversation(conversation);
            this.owner.deliverResult(conversation);
            tracker = RequestMonitor.create(this.request, true);
            tracker.put("conversation_id", this.conversationId);
            tracker.put("keys", this.keys);
            tracker.send();
        } else {
            // The server accepted the change, but the local save failed, so an error of -3001 is
            // made up here instead of delivering the response.
            this.owner.deliverResponse(ImRequest.error(-3001));
            tracker = RequestMonitor.create(this.request, false);
            tracker.put("conversation_id", this.conversationId);
            tracker.put("keys", this.keys);
            tracker.send();
        }

        // This is the only place the success path of SetConversationCoreInfoHandler.handleResponse
        // completes.
        this.onComplete.run();
    }
}
