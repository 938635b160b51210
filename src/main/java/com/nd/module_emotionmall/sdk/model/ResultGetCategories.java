/*
 * Category list response, with each category kept as a raw map of its JSON fields.
 */
package com.nd.module_emotionmall.sdk.model;

import java.util.List;
import java.util.Map;

/**
 * 表情包类别列表
 */
public class ResultGetCategories {

    private List<Map<String, Object>> items;

    public List<Map<String, Object>> getItems() {
        return items;
    }
}
