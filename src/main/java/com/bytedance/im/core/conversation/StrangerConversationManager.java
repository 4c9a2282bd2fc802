/*
 * Keeps a lazily created singleton holding a conversation cache in insertion order, a set of
 * listeners and some paging fields. notifyListeners hands one Conversation to every listener, in
 * turn and on the caller's thread. reset returns the paging fields to their starting values.
 */
package com.bytedance.im.core.conversation;

import com.bytedance.im.core.client.ConversationChangeListener;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Lazily created singleton that caches conversations in insertion order and fans out change events
 * to registered listeners.
 */
public final class StrangerConversationManager {

    /**
     * LinkedHashMap keeps the conversations in the order their ids were first put.
     */
    private Map<String, Conversation2> conversationCache;

    private StrangerConversationManager() {
        conversationCache = new LinkedHashMap<>();
    }

    private static StrangerConversationManager instance;

    public static StrangerConversationManager getInstance() {
        // Double-checked locking: the outer check skips the lock once created; the inner check
        // stops two threads that both saw null from creating two instances.
        if (null == instance) {
            synchronized (StrangerConversationManager.class) {
                if (null == instance) {
                    instance = new StrangerConversationManager();
                }
            }
        }

        return instance;
    }

    /**
     * A listener that throws stops the listeners after it from hearing the change.
     */
    public void notifyListeners(Conversation conversation) {
        for (ConversationChangeListener listener : listeners) {
            listener.onConversationChanged(conversation);
        }
    }

    private List<Conversation> conversations;
    private int count;
    private long timestamp;
    /**
     * true at creation and again after reset.
     */
    private boolean ready = true;
    private long version = 0L;
    private int index = 0;
    /**
     * A HashSet holds each listener once, and the order in which listeners are called is not
     * defined.
     */
    private Set<ConversationChangeListener> listeners = new HashSet<>();

    /**
     * Clears paging state only; listeners, version, index and the conversation cache are left as
     * they are.
     */
    public void reset() {
        count = 0;
        timestamp = 0L;
        ready = true;
        conversations = null;
    }

}
