// Stand-in for the maker's util library class com.zaze.utils.ZStringUtil; only the members this project calls.
package com.zaze.utils;

public class ZStringUtil {

    public static String format(String format, Object... args) {
        return String.format(format, args);
    }

    public static String parseString(Object obj) {
        return parseString(obj, "");
    }

    /** The object's text, or defaultValue when it is null or empty. */
    public static String parseString(Object obj, String defaultValue) {
        String value = obj == null ? null : String.valueOf(obj);
        return value == null || value.isEmpty() ? defaultValue : value;
    }

    public static int parseInt(String value) {
        return parseInt(value, 0);
    }

    public static int parseInt(String value, int defaultValue) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
