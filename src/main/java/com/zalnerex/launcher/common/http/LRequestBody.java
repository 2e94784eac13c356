/*
 * Turns a payload into text. create() returns an anonymous subclass whose getContent returns a
 * String as is, a JSONObject or JSONArray via toString, and null for any other type, including
 * null.
 */
package com.zalnerex.launcher.common.http;

import org.json.JSONArray;
import org.json.JSONObject;

public class LRequestBody {
    private LRequestBody() {
    }

    public static LRequestBody create(Object content) {
        return new LRequestBody() {
            @Override
            public String getContent() {
                if (content instanceof String) {
                    return (String) content;
                } else if (content instanceof JSONObject) {
                    return ((JSONObject) content).toString();
                } else if (content instanceof JSONArray) {
                    return ((JSONArray) content).toString();
                }
                return null;
            }
        };
    }

    public String getContent(){
        return null;
    }
}
