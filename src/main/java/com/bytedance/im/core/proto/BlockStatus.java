/*
 * Maps the two group silence states to wire numbers 0 and 1. ADAPTER reads and writes them as
 * varints, and the null from fromValue for any other number is what makes that adapter reject it.
 */
package com.bytedance.im.core.proto;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * Whether a group is silenced for its members.
 */
public enum BlockStatus implements WireEnum {
    UNBLOCK(0),
    BLOCK(1);

    public static final ProtoAdapter<BlockStatus> ADAPTER = ProtoAdapter.newEnumAdapter(BlockStatus.class);

    private final int value;

    BlockStatus(int value) {
        this.value = value;
    }

    /**
     * Returns null for a value this enum does not know.
     */
    public static BlockStatus fromValue(int value) {
        switch (value) {
            case 0: return UNBLOCK;
            case 1: return BLOCK;
            default: return null;
        }
    }

    @Override
    public int getValue() {
        return value;
    }
}
