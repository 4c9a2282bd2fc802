package com.bytedance.xplay.common.api;

/**
 * JSON mapping supplied by the host app; the SDK uses it for socket commands and server replies.
 */
public interface IJsonConverter {
    <T> T fromJson(String json, Class<T> clazz);

    String toJson(Object object);
}
