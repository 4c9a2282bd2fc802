/*
 * Maps between ConversationSettings and the mute and stick-on-top flags on the in-memory
 * Conversation2. get builds a fresh settings object from the flags, and save writes the values
 * back onto the conversation.
 */
package com.bytedance.im.core.internal.db;

import com.bytedance.im.core.conversation.Conversation2;
import com.bytedance.im.core.conversation.ConversationManager;
import com.bytedance.im.core.conversation.ConversationSettings;

/**
 * The user's own settings (mute, stick on top) of the conversations known in this session; like
 * the core info they come with each pull and live on the conversations in memory.
 */
public final class ConversationSettingsStore {
    private static final ConversationSettingsStore INSTANCE = new ConversationSettingsStore();

    private ConversationSettingsStore() {
    }

    public static ConversationSettingsStore getInstance() {
        return INSTANCE;
    }

    public ConversationSettings get(String conversationId) {
        Conversation2 conversation = ConversationManager.getInstance().getConversation(conversationId);
        if (conversation == null) {
            return null;
        }
        // This is a new object on each call, so changing the returned settings does not touch the
        // conversation until it is passed to save.
        ConversationSettings settings = new ConversationSettings();
        settings.setConversationId(conversationId);
        // Booleans become ints, true as 1 and false as 0. For example, a muted, unpinned
        // conversation gives mute 1 and stickTop 0.
        settings.setMute(conversation.isMute() ? 1 : 0);
        settings.setStickTop(conversation.isStickTop() ? 1 : 0);
        return settings;
    }

    /** False when the conversation is not known. */
    public boolean save(ConversationSettings settings) {
        Conversation2 conversation = ConversationManager.getInstance().getConversation(settings.getConversationId());
        if (conversation == null) {
            return false;
        }
        // The int values go to Conversation2's setters as they are. settings must not be null,
        // since its id is read first.
        conversation.setMute(settings.getMute());
        conversation.setStickTop(settings.getStickTop());
        return true;
    }
}
