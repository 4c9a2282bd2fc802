/*
 * Conversation listener for a chat push that arrives before the app has started: once
 * conversations load, it opens the saved chat URL and unregisters itself. Only conversation
 * loading is handled; every other callback does nothing.
 */
package com.bytedance.mpaas.push

import com.bytedance.bdoligame.common.util.SchemeRouter
import com.bytedance.im.core.conversation.Conversation2
import com.bytedance.im.core.conversation.ConversationListener
import com.bytedance.im.core.conversation.ConversationManager
import com.bytedance.im.core.conversation.ConversationMember

class ImChatListener : ConversationListener() {

    override fun onConversationsLoaded(map: Map<String, Conversation2>?) {
        // The URL is set only by the cold-start path in PushInitializer.onPushReceived; while it
        // is null nothing is routed and the listener stays registered.
        if (PushInitializer.pendingChatUrl != null) {
            SchemeRouter.startRouteWithUri("//im/chat", PushInitializer.pendingChatUrl)
            // Removal goes through the shared imListener field, which holds the instance
            // PushInitializer registered, so later conversation loads do not route again.
            ConversationManager.getInstance().removeListener(PushInitializer.imListener)
        }
    }

    override fun onMessageIdsLoaded(conversationId: String?, code: Int, list: MutableList<Long>?) {
    }

    override fun onError(conversationId: String?, code: Int) {
    }

    override fun onMembersUpdated(conversationId: String?, conversationMembers: MutableList<ConversationMember>?) {
    }

    override fun onConversationAdded(conversation: Conversation2?) {
    }

    override fun onConversationChanged(conversation: Conversation2?) {
    }

    override fun onConversationUpdated(conversation: Conversation2?) {
    }

    override fun onConversationRemoved(conversation: Conversation2?) {
    }
}
