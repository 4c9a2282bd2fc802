/*
 * Applies a server-confirmed core-info change to local storage on a TaskExecutor thread. The
 * stored ConversationInfo is read, merged with the new ConversationCoreInfo by
 * ConversationConverter and saved. The conversation is then reloaded from MessageCursorManager,
 * and null is returned instead when the save fails.
 */
package com.bytedance.im.core.request.handler;

import com.bytedance.im.core.internal.utils.ConversationConverter;
import com.bytedance.im.core.internal.db.ConversationInfoStore;
import com.bytedance.im.core.internal.db.MessageCursorManager;
import com.bytedance.im.core.conversation.Conversation2;
import com.bytedance.im.core.conversation.ConversationInfo;
import com.bytedance.im.core.internal.task.ResultSupplier;
import com.bytedance.im.core.proto.ConversationCoreInfo;

class CoreInfoUpdateTask implements ResultSupplier<Conversation2> {

    final SetConversationCoreInfoHandler owner;
    final ConversationCoreInfo info;

    CoreInfoUpdateTask(SetConversationCoreInfoHandler handler, ConversationCoreInfo boxInfo) {
        this.owner = handler;
        this.info = boxInfo;
    }

    @Override
    public Conversation2 get() {
        ConversationInfo source = ConversationInfoStore.getInstance().get(this.info.conversation_id);
        // The merge is keyed by the id in the server's core info, not by the id the request was
        // sent with.
        ConversationInfo target = ConversationConverter.convert(this.info.conversation_id, source, this.info);
        // The reload happens only after a successful save, so a null return means the update did
        // not reach the store.
        return ConversationInfoStore.getInstance().save(target) ?
            MessageCursorManager.getInstance().getConversation(this.info.conversation_id) :
            null;
    }
}
