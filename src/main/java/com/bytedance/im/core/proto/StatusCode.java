package com.bytedance.im.core.proto;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * Status of a Response; anything but OK failed.
 */
public enum StatusCode implements WireEnum {
    OK(0),
    INVALID_TOKEN(1),
    EXPIRED_TOKEN(2),
    INVALID_TICKET(3),
    INVALID_REQUEST(4),
    INVALID_CMD(5),
    SERVER_ERR(6),
    MESSAGE_TARGET_CONVERSATION_NOT_EXIST(7);

    public static final ProtoAdapter<StatusCode> ADAPTER = ProtoAdapter.newEnumAdapter(StatusCode.class);

    private final int value;

    StatusCode(int value) {
        this.value = value;
    }

    /**
     * Returns null for a value this enum does not know.
     */
    public static StatusCode fromValue(int value) {
        switch (value) {
            case 0: return OK;
            case 1: return INVALID_TOKEN;
            case 2: return EXPIRED_TOKEN;
            case 3: return INVALID_TICKET;
            case 4: return INVALID_REQUEST;
            case 5: return INVALID_CMD;
            case 6: return SERVER_ERR;
            case 7: return MESSAGE_TARGET_CONVERSATION_NOT_EXIST;
            default: return null;
        }
    }

    @Override
    public int getValue() {
        return value;
    }
}
