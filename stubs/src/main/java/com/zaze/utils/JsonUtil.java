// Stand-in for the maker's util library class com.zaze.utils.JsonUtil; only the members this project calls.
package com.zaze.utils;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;

import java.lang.reflect.Type;
import java.util.List;

public class JsonUtil {
    private static final Gson GSON = new Gson();

    /** Null for empty or malformed input. */
    public static <T> T parseJson(String json, Class<T> clazz) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /** Null for empty or malformed input. */
    public static <T> List<T> parseJsonToList(String json, Type type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> List<T> parseJsonArrayToList(JSONArray jsonArray, Type type) {
        return jsonArray == null ? null : JsonUtil.<T>parseJsonToList(jsonArray.toString(), type);
    }

    public static String objToJson(Object obj) {
        return GSON.toJson(obj);
    }

    /** The object (a list or an array) as an org.json array; empty when it is not one. */
    public static JSONArray toJsonArray(Object obj) {
        try {
            return new JSONArray(GSON.toJson(obj));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }
}
