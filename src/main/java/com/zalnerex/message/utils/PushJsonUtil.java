/*
 * Parses JSON into the given class with one shared Gson instance. It returns null for null or
 * empty input, and for malformed JSON, instead of throwing JsonParseException.
 */
package com.zalnerex.message.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class PushJsonUtil {

    private static final Gson GSON = new Gson();

    public static <T> T parseJson(String json, Class<T> cls) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
