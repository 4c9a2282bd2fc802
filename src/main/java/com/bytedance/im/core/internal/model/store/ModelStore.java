/*
 * Caches ConversationModel objects for the session. getModel creates one lazily per conversation
 * id and returns the same instance afterwards. clear releases every cached model and empties the
 * cache, so the next getModel builds a fresh model.
 */
package com.bytedance.im.core.internal.model.store;

import com.bytedance.im.core.conversation.ConversationModel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One ConversationModel per conversation id for the session; clear() releases them all.
 */
public final class ModelStore {
    private static final ModelStore INSTANCE = new ModelStore();

    private final Map<String, ConversationModel> models = new ConcurrentHashMap<>();

    private ModelStore() {
    }

    public static ModelStore getInstance() {
        return INSTANCE;
    }

    public ConversationModel getModel(String conversationId) {
        ConversationModel model = models.get(conversationId);
        // The first request for an id builds a model with that id; later requests get the stored
        // one.
        if (model == null) {
            model = new ConversationModel(conversationId);
            models.put(conversationId, model);
        }
        return model;
    }

    public void clear() {
        // release runs before the map is emptied, so every model cached so far is told before it
        // is dropped.
        for (ConversationModel model : models.values()) {
            model.release();
        }
        models.clear();
    }
}
