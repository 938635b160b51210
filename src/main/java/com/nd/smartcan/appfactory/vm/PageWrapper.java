/*
 * Holds an Activity class name and its string parameters in insertion order. setParam overwrites a
 * repeated key in place, and getParam returns the live map.
 */
package com.nd.smartcan.appfactory.vm;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 组件交给框架打开的页面：Activity 类名及其参数
 */
public class PageWrapper {

    private final String mClassName;
    private final Map<String, String> mParam = new LinkedHashMap<>();

    public PageWrapper(String className) {
        mClassName = className;
    }

    public String getClassName() {
        return mClassName;
    }

    public void setParam(String key, String value) {
        mParam.put(key, value);
    }

    public Map<String, String> getParam() {
        return mParam;
    }
}
