package com.bytedance.xplay.common.api;

import java.io.InputStream;
import java.lang.reflect.Type;

/**
 * JSON mapping supplied by the host app; the SDK uses it for socket commands and server replies.
 */
public interface IJsonConverter {
    <T> T fromJson(String json, Class<T> clazz);

    <T> T fromJson(InputStream json, Class<T> clazz);

    <T> T fromJson(String json, Type type);

    <T> String toJson(T object);
}
