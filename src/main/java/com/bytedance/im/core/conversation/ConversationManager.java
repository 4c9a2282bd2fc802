package com.bytedance.im.core.conversation;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The user's conversations, by id, and the listeners told when they are loaded.
 */
public final class ConversationManager {
    private static final ConversationManager instance = new ConversationManager();

    private final Map<String, Conversation2> conversations = new LinkedHashMap<>();
    private final List<ConversationListener> listeners = new CopyOnWriteArrayList<>();

    private ConversationManager() {
    }

    public static ConversationManager getInstance() {
        return instance;
    }

    public void addListener(ConversationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ConversationListener listener) {
        listeners.remove(listener);
    }

    /** Tells the listeners the conversations held. */
    public void loadConversations() {
        Map<String, Conversation2> loaded;
        synchronized (conversations) {
            loaded = new LinkedHashMap<>(conversations);
        }
        for (ConversationListener listener : listeners) {
            listener.onConversationsLoaded(loaded);
        }
    }
}
