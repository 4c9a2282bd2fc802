/*
 * Every call goes through one static Gson with default settings, shared by all instances; Gson can
 * be used from several threads at once.
 */
package app.lib.json;

import com.google.gson.Gson;

/**
 * Turns a JSON text into an object of the given class through Gson, so the models' SerializedName
 * keys apply; a malformed text throws Gson's JsonSyntaxException and a null text gives null.
 */
public class JsonConverter {
    private static final Gson GSON = new Gson();

    public <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
