/*
 * Describes one change to a message's properties; it is built with Builder and applied by
 * MessageSource.submit. apply finds or creates the item list under key, then removes every entry
 * whose uid matches. Only for ADD_PROPERTY_ITEM does it then add one new entry, so a user holds at
 * most one entry per key, and any other type removes the entry. The message's map is changed in
 * place; nothing is sent.
 */
package com.bytedance.im.core.conversation;

import com.bytedance.im.core.proto.OPERATION_TYPE;

/** Adds or removes the user's entry under a key of a message's properties. */
public class PropertyOperation {
    public Conversation2 conversation2;
    public Conversation conversation;
    public OPERATION_TYPE type;
    public String key;
    public String value;
    /**
     * Decimal text. apply reads it with Long.parseLong, which throws NumberFormatException for
     * null or non-numeric text.
     */
    public String uid;

    /** Applies the operation to the message's property map. */
    void apply() {
        // Works on the live map from getPropertyItemListMap, so the message itself changes.
        java.util.List<PropertyItem> items = conversation.getPropertyItemListMap().get(key);
        if (items == null) {
            items = new java.util.ArrayList<>();
            conversation.getPropertyItemListMap().put(key, items);
        }
        long user = Long.parseLong(uid);
        // Removes every entry of this user, so an add replaces their entry instead of adding a
        // second one.
        for (java.util.Iterator<PropertyItem> it = items.iterator(); it.hasNext(); ) {
            if (it.next().uid == user) {
                it.remove();
            }
        }
        if (type == OPERATION_TYPE.ADD_PROPERTY_ITEM) {
            items.add(new PropertyItem(user, key, value));
        }
    }

    @Override
    public String toString() {
        return "PropertyOperation{" + type + ", " + key + "}";
    }

    /**
     * build returns the one instance the setters filled, so setters called after build still
     * change that operation. Fields left unset stay null.
     */
    public static class Builder {
        private final PropertyOperation operation = new PropertyOperation();

        public Builder setConversation2(Conversation2 conversation2) {
            operation.conversation2 = conversation2;
            return this;
        }

        public Builder setConversation(Conversation conversation) {
            operation.conversation = conversation;
            return this;
        }

        public Builder setOperation(OPERATION_TYPE type, String key, String value, String uid) {
            operation.type = type;
            operation.key = key;
            operation.value = value;
            operation.uid = uid;
            return this;
        }

        public PropertyOperation build() {
            return operation;
        }
    }
}
