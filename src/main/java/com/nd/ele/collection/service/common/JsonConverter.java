/*
 * A Retrofit 1 converter that uses Jackson but returns null for an empty body instead of failing
 * to parse it. This lets a request with no response content, such as a delete, complete normally.
 */
package com.nd.ele.collection.service.common;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.JacksonConverter;
import retrofit.mime.TypedInput;

/**
 * Jackson 转换；没有内容的应答（如删除）为 null
 */
public class JsonConverter extends JacksonConverter {

    public JsonConverter(ObjectMapper objectMapper) {
        super(objectMapper);
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        // TypedInput.length() returns -1 when the length is unknown, so <= 0 treats an unknown
        // length as empty too.
        return body.length() <= 0 ? null : super.fromBody(body, type);
    }
}
