package com.nd.module_emotionmall.sdk.model;

/**
 * 默认表情包列表（不分页）
 */
public class ResultGetDefaultPackages extends ResultGetPackages {
}
