/*
 * Response listing emotion codes as plain strings.
 */
package com.nd.module_emotionmall.sdk.model;

import java.util.List;

/**
 * 表情码列表
 */
public class ResultGetPackageEmotion {

    private List<String> items;

    public List<String> getItems() {
        return items;
    }
}
