/*
 * Declares the two wire numbers for the result of a conversation change and maps both ways between
 * them and the constants: getValue gives the number that is written out, and fromValue turns a
 * decoded number back into a constant.
 */
package com.bytedance.im.core.proto;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * Outcome of a change to a conversation's core info or settings.
 */
public enum ConversationOperationStatus implements WireEnum {
    OP_SUCCEED(0),
    OP_FAILED(1);

    public static final ProtoAdapter<ConversationOperationStatus> ADAPTER = ProtoAdapter.newEnumAdapter(ConversationOperationStatus.class);

    private final int value;

    ConversationOperationStatus(int value) {
        this.value = value;
    }

    /**
     * Returns null for a value this enum does not know.
     */
    public static ConversationOperationStatus fromValue(int value) {
        switch (value) {
            case 0: return OP_SUCCEED;
            case 1: return OP_FAILED;
            default: return null;
        }
    }

    @Override
    public int getValue() {
        return value;
    }
}
