/*
 * Registers observers per conversation id. addObserver and removeObserver change the set for one
 * id, and onUpdateConversation delivers a Conversation2 to every observer of its id, either as a
 * dissolve or as an update.
 */
package com.bytedance.im.core.internal.utils;

import com.bytedance.im.core.conversation.Conversation2;
import com.bytedance.im.core.conversation.ConversationObserver;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/** The observers of single conversations, by conversation id (a chat screen watches its own). */
public final class ConversationObserverManager {
    private static final ConversationObserverManager INSTANCE = new ConversationObserverManager();

    /**
     * A concurrent map of copy-on-write sets, so observers can be added or removed while a
     * notification loop runs; the loop sees the set as it was when it began.
     */
    private final Map<String, Set<ConversationObserver>> observers = new ConcurrentHashMap<>();

    private ConversationObserverManager() {
    }

    public static ConversationObserverManager getInstance() {
        return INSTANCE;
    }

    public void addObserver(String conversationId, ConversationObserver observer) {
        // computeIfAbsent creates the set for a new id atomically. Adding the same observer twice
        // keeps one entry.
        observers.computeIfAbsent(conversationId, k -> new CopyOnWriteArraySet<>()).add(observer);
    }

    public void removeObserver(String conversationId, ConversationObserver observer) {
        Set<ConversationObserver> set = observers.get(conversationId);
        if (set != null) {
            // An emptied set stays in the map after its last observer is removed.
            set.remove(observer);
        }
    }

    public void onUpdateConversation(Conversation2 conversation) {
        Set<ConversationObserver> set = observers.get(conversation.getConversationId());
        if (set == null) {
            return;
        }
        for (ConversationObserver observer : set) {
            // A dissolved conversation goes only to onDissolveConversation, never also to
            // onUpdateConversation.
            if (conversation.isDissolved()) {
                observer.onDissolveConversation(conversation);
            } else {
                observer.onUpdateConversation(conversation);
            }
        }
    }
}
