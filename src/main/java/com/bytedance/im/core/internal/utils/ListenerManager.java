/*
 * Passes conversation changes on to registered ConversationModel instances. Each update or delete
 * is matched against every registered model by conversation id and forwarded, so several models on
 * one id all receive it.
 */
package com.bytedance.im.core.internal.utils;

import com.bytedance.im.core.conversation.Conversation2;
import com.bytedance.im.core.conversation.ConversationModel;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The conversation models that listen to their conversation; ConversationManager reports changes
 * here and each goes to the models of that conversation id.
 */
public final class ListenerManager {
    private static final ListenerManager INSTANCE = new ListenerManager();

    /**
     * A copy-on-write set, so a model can unregister from inside its callback without disturbing
     * the loop. A model added twice is stored once.
     */
    private final Set<ConversationModel> models = new CopyOnWriteArraySet<>();

    private ListenerManager() {
    }

    public static ListenerManager getInstance() {
        return INSTANCE;
    }

    public void addListener(ConversationModel model) {
        models.add(model);
    }

    public void removeListener(ConversationModel model) {
        models.remove(model);
    }

    public void onConversationUpdated(Conversation2 conversation) {
        for (ConversationModel model : models) {
            // equals is called on the model's id, so a registered model must have a non-null
            // conversation id.
            if (model.getConversationId().equals(conversation.getConversationId())) {
                model.onConversationUpdated(conversation);
            }
        }
    }

    public void onConversationDeleted(Conversation2 conversation) {
        for (ConversationModel model : models) {
            if (model.getConversationId().equals(conversation.getConversationId())) {
                model.onConversationDeleted(conversation);
            }
        }
    }
}
