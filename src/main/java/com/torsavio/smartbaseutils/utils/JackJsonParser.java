/*
 * Thin wrapper around one Jackson ObjectMapper, built once per instance and reused both ways;
 * failures surface as IOException from either call.
 */
package com.torsavio.smartbaseutils.utils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * Jackson 的对象与 JSON 文本互转，未知字段忽略
 */
public class JackJsonParser {

    private final ObjectMapper mMapper = new ObjectMapper()
            .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

    public String parseJson(Object object) throws IOException {
        return mMapper.writeValueAsString(object);
    }

    public <T> T parseObject(String json, Class<T> clazz) throws IOException {
        return mMapper.readValue(json, clazz);
    }
}
