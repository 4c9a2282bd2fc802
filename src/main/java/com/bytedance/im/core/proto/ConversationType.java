/*
 * Lists the conversation kinds with their wire numbers, which start at 1 rather than 0. getValue
 * gives the number that is written out, and fromValue maps a decoded number back to a constant,
 * yielding null for 0, for negative numbers or for anything above 4.
 */
package com.bytedance.im.core.proto;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * Kinds of conversation: a chat of two, a group, a live room, a broadcast.
 */
public enum ConversationType implements WireEnum {
    ONE_TO_ONE_CHAT(1),
    GROUP_CHAT(2),
    LIVE_CHAT(3),
    BROADCAST_CHAT(4);

    public static final ProtoAdapter<ConversationType> ADAPTER = ProtoAdapter.newEnumAdapter(ConversationType.class);

    private final int value;

    ConversationType(int value) {
        this.value = value;
    }

    /**
     * Returns null for a value this enum does not know.
     */
    public static ConversationType fromValue(int value) {
        switch (value) {
            case 1: return ONE_TO_ONE_CHAT;
            case 2: return GROUP_CHAT;
            case 3: return LIVE_CHAT;
            case 4: return BROADCAST_CHAT;
            default: return null;
        }
    }

    @Override
    public int getValue() {
        return value;
    }
}
