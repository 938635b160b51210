/*
 * Converts JSON text to POJOs or Maps and lists to JSON text through one shared Jackson mapper.
 */
package com.nd.smartcan.commons.util.language;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * JSON 与对象、Map、List 的转换
 */
public final class JsonUtils {

    /**
     * JSON fields with no matching POJO property are ignored instead of failing. A configured
     * ObjectMapper can be shared across threads.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private JsonUtils() {
    }

    public static <T> T json2pojo(String json, Class<T> clazz) throws IOException {
        return MAPPER.readValue(json, clazz);
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> json2map(String json) throws IOException {
        // Nested objects come back as Maps and arrays as Lists. JSON whose top level is not an
        // object throws IOException.
        return MAPPER.readValue(json, Map.class);
    }

    public static String list2jsonStr(List<?> list) throws IOException {
        return MAPPER.writeValueAsString(list);
    }
}
