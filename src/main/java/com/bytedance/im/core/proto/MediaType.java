/*
 * Enum whose constants each carry a fixed int code, read with getValue; OTHER uses 0, the rest 1
 * to 3.
 */
package com.bytedance.im.core.proto;

/** The kind of file a message attachment is; the value is its number in requests. */
public enum MediaType {
    IMG(1),
    VIDEO(2),
    AUDIO(3),
    OTHER(0);

    private final int value;

    MediaType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
