// Stand-in for the maker's util library class com.zaze.utils.ZSharedPrefUtil; only the members this project calls.
package com.zaze.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class ZSharedPrefUtil {
    private final SharedPreferences sp;

    private ZSharedPrefUtil(SharedPreferences sp) {
        this.sp = sp;
    }

    public static ZSharedPrefUtil newInstance(Context context, String name) {
        return new ZSharedPrefUtil(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    /** Reads the value with the type of defaultValue. */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defaultValue) {
        Object value;
        if (defaultValue instanceof String) {
            value = sp.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            value = sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            value = sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            value = sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            value = sp.getFloat(key, (Float) defaultValue);
        } else {
            value = sp.contains(key) ? sp.getAll().get(key) : defaultValue;
        }
        return (T) value;
    }

    public void apply(String key, Object value) {
        put(key, value).apply();
    }

    public boolean commit(String key, Object value) {
        return put(key, value).commit();
    }

    private SharedPreferences.Editor put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        return editor;
    }
}
