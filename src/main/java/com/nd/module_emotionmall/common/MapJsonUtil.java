/*
 * Converts between flat string maps and JSON object text.
 */
package com.nd.module_emotionmall.common;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 字符串键值表与 JSON 对象文字的互转
 */
public final class MapJsonUtil {

    private MapJsonUtil() {
    }

    /**
     * @return 表，json 不是对象时为 null
     */
    public static Map<String, String> toMap(String json) {
        try {
            JSONObject object = new JSONObject(json);
            Map<String, String> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // optString turns non-string values into text, so {"n":1} becomes n mapped to "1",
                // and a nested object becomes its JSON text.
                map.put(key, object.optString(key));
            }
            return map;
        } catch (JSONException e) {
            // Any text that isn't a JSON object, such as an array, ends up here.
            return null;
        }
    }

    public static String toJson(Map<String, String> map) {
        // A null map gives null rather than an empty object.
        return map == null ? null : new JSONObject(map).toString();
    }
}
