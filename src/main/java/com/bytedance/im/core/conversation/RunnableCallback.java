/*
 * Completes a LocalUpdateTask by putting the updated conversation into ConversationManager and
 * then running the caller's runnable. It does neither when the task returned null.
 */
package com.bytedance.im.core.conversation;

import com.bytedance.im.core.internal.task.TaskCallback;

final class RunnableCallback implements TaskCallback<Conversation2> {

    final Runnable callback;

    RunnableCallback(Runnable callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Conversation2 conversation) {
        if(null!=conversation){
            ConversationManager.getInstance().putConversation(conversation);
            if(null!=callback){
                callback.run();
            }
        }
    }
}
