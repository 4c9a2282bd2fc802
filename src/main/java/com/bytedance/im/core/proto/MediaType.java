package com.bytedance.im.core.proto;

/** The kind of file a message attachment is. */
public enum MediaType {
    IMG,
    VIDEO,
    AUDIO,
    OTHER
}
