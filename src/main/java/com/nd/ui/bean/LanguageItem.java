/*
 * Immutable pair of a language code and the name shown for it, both fixed at construction.
 */
package com.nd.ui.bean;

/**
 * 一种应用语言：类型（如 zh-CN，default 为跟随系统）与显示的名字
 */
public class LanguageItem {

    private final String mType;
    private final String mDescription;

    public LanguageItem(String type, String description) {
        mType = type;
        mDescription = description;
    }

    public String getType() {
        return mType;
    }

    public String getDescription() {
        return mDescription;
    }
}
