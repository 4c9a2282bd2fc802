/*
 * Applies a server-confirmed conversation setting to local storage in a background task. Stored
 * ConversationSettings are merged with the new ConversationSettingInfo and saved. When updateTime
 * is set, the conversation's time is moved to the current wall-clock milliseconds. The
 * conversation is then reloaded from MessageCursorManager, or null is returned when the save
 * failed.
 */
package com.bytedance.im.core.request.handler;

import com.bytedance.im.core.internal.db.ConversationSettingsStore;
import com.bytedance.im.core.internal.db.MessageCursorManager;
import com.bytedance.im.core.internal.utils.ConversationConverter;
import com.bytedance.im.core.internal.task.ResultSupplier;
import com.bytedance.im.core.conversation.Conversation2;
import com.bytedance.im.core.conversation.ConversationSettings;
import com.bytedance.im.core.proto.ConversationSettingInfo;

class SettingUpdateTask implements ResultSupplier<Conversation2> {

    final SetConversationSettingHandler owner;
    final ConversationSettingInfo info;
    /**
     * When true, the conversation's time in MessageCursorManager is set to
     * System.currentTimeMillis() as part of this update.
     */
    final boolean updateTime;

    SettingUpdateTask(SetConversationSettingHandler handler, ConversationSettingInfo boxInfo, boolean updTime) {
        this.owner = handler;
        this.info = boxInfo;
        this.updateTime = updTime;
    }

    @Override
    public Conversation2 get() {
        ConversationSettings source = ConversationSettingsStore.getInstance().get(this.info.conversation_id);
        ConversationSettings target = ConversationConverter.convert(source, this.info);
        boolean saved = ConversationSettingsStore.getInstance().save(target);
        // The time update does not depend on the save result; it runs even when save returned
        // false.
        if (this.updateTime) {
            MessageCursorManager.getInstance().updateTime(this.info.conversation_id, System.currentTimeMillis());
        }

        // A null result tells the consuming callback that the save failed, even if the time update
        // above has already run.
        return saved ? MessageCursorManager.getInstance().getConversation(this.info.conversation_id) : null;
    }
}
