// Stand-in for the maker's core library class com.xh.xhcore.common.util.JsonUtil; only the members this project calls.
package com.xh.xhcore.common.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.List;

public final class JsonUtil {
    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    /** The object parsed from json, or null when json is empty or not of that shape. */
    public static <T> T parseObject(String json, Class<T> cls) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonParseException e) {
            XHLog.w("JsonUtil", "parseObject failed: %s", e);
            return null;
        }
    }

    /** The list parsed from a JSON array with the given list type, or null when it does not parse. */
    public static <T> List<T> parseToList(String json, Type listType) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, listType);
        } catch (JsonParseException e) {
            XHLog.w("JsonUtil", "parseToList failed: %s", e);
            return null;
        }
    }
}
