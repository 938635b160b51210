/*
 * Package list response, whose shape ResultGetDefaultPackages reuses.
 */
package com.nd.module_emotionmall.sdk.model;

import com.nd.module_emotionmall.sdk.bean.Package;

import java.util.List;

/**
 * 表情包列表
 */
public class ResultGetPackages {

    private List<Package> items;

    public List<Package> getItems() {
        return items;
    }
}
