/*
 * Turns a JSON string into an object of the given class and ignores fields the class does not
 * declare.
 */
package com.nd.hy.e.train.certification.data.utils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public final class JSONUtil {

    private JSONUtil() {
    }

    /**
     * @return 解析出的对象，json 为空或无法解析时为 null
     */
    public static <T> T parseObject(String json, Class<T> type) {
        // A null input returns null without touching Jackson.
        if (json == null) {
            return null;
        }
        try {
            // Builds a new ObjectMapper on every call; parse failures, which Jackson reports as
            // IOException subclasses, become null.
            return new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false).readValue(json, type);
        } catch (IOException e) {
            return null;
        }
    }
}
