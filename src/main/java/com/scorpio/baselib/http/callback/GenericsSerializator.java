package com.scorpio.baselib.http.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Turns the validated text of an answer into the callback's type. An envelope object (with "data" and one of
 * "code", "state", "stats") stands for its non-empty "data". Text stays text for String, Object and unknown types;
 * any other type is read from JSON.
 */
public interface GenericsSerializator {
    Gson GSON = new Gson();

    default Object transform(String text, Type type) {
        JsonObject json = null;
        try {
            JsonElement parsed = text == null ? null : JsonParser.parseString(text);
            json = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : null;
        } catch (RuntimeException ignored) {
        }
        JsonElement data = json == null || !(json.has("code") || json.has("state") || json.has("stats")) ? null : json.get("data");
        if (data != null && !data.isJsonNull() && !(data.isJsonPrimitive() && data.getAsString().isEmpty())) {
            text = data.isJsonPrimitive() ? data.getAsString() : data.toString();
        }
        if (text == null || type == String.class || type == Object.class
                || !(type instanceof Class || type instanceof ParameterizedType)) {
            return text;
        }
        return GSON.fromJson(text, type);
    }
}
