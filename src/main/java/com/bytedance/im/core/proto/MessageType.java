/*
 * Maps each kind of message content to the int it carries on the wire. That int is the constructor
 * argument, not the ordinal, so MESSAGE_TYPE_TEXT is sent as 7 although it is declared second.
 * ADAPTER encodes through getValue, and fromValue turns a received int back into a constant.
 */
package com.bytedance.im.core.proto;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * Kinds of message content.
 */
public enum MessageType implements WireEnum {
    MESSAGE_TYPE_SYSTEM(1),
    MESSAGE_TYPE_TEXT(7),
    MESSAGE_TYPE_IMAGE(2),
    MESSAGE_TYPE_VIDEO(3),
    MESSAGE_TYPE_AUDIO(4),
    MESSAGE_TYPE_VOIP_SINGLE_CHAT_STATUS_COMMAND(5);

    public static final ProtoAdapter<MessageType> ADAPTER = ProtoAdapter.newEnumAdapter(MessageType.class);

    private final int value;

    MessageType(int value) {
        this.value = value;
    }

    /**
     * Returns null for a value this enum does not know.
     */
    public static MessageType fromValue(int value) {
        switch (value) {
            case 1: return MESSAGE_TYPE_SYSTEM;
            case 7: return MESSAGE_TYPE_TEXT;
            case 2: return MESSAGE_TYPE_IMAGE;
            case 3: return MESSAGE_TYPE_VIDEO;
            case 4: return MESSAGE_TYPE_AUDIO;
            case 5: return MESSAGE_TYPE_VOIP_SINGLE_CHAT_STATUS_COMMAND;
            // Unmapped numbers such as 0, 6 or 8 come back as null, so callers must handle a null
            // result.
            default: return null;
        }
    }

    @Override
    public int getValue() {
        return value;
    }
}
