/*
 * Adapts one Gson instance, created in the constructor, to the play SDK's IJsonConverter. It
 * covers parsing from strings, streams or a reflective Type, and serialization to a string.
 */
package com.bytedance.bdoligame.play;

import com.bytedance.xplay.common.api.IJsonConverter;
import com.google.gson.Gson;
import com.google.gson.internal.Primitives;
import com.google.gson.stream.JsonReader;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

public class GsonJsonConverter implements IJsonConverter {

    private Gson gson;

    public GsonJsonConverter() {
        gson = new Gson();
    }

    @Override
    public <T> T fromJson(String payload, Class<T> clazz) {
        return gson.fromJson(payload, clazz);
    }

    @Override
    public <T> String toJson(T object) {
        return gson.toJson(object);
    }

    @Override
    public <T> T fromJson(InputStream inStream, Class<T> clazz) {
        try {
            JsonReader reader = new JsonReader(new InputStreamReader(inStream));
            // Primitives.wrap maps a primitive class such as int.class to Integer.class, so the
            // cast accepts the boxed value Gson returns.
            return Primitives.wrap(clazz).cast(gson.fromJson(reader, clazz));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public <T> T fromJson(String content, Type type) {
        return gson.fromJson(content, type);
    }

}
