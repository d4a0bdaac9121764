package com.scorpio.baselib.http.callback;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Turns the validated text of an answer into the callback's type. Text stays text for String, Object and
 * unknown types; any other type is read from JSON.
 */
public interface GenericsSerializator {
    Gson GSON = new Gson();

    default Object transform(String text, Type type) {
        if (text == null || type == String.class || type == Object.class
                || !(type instanceof Class || type instanceof ParameterizedType)) {
            return text;
        }
        return GSON.fromJson(text, type);
    }
}
