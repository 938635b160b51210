/*
 * Kinds of package file, each with its text value. The zip kind is the only one.
 */
package com.nd.module_emotionmall.sdk.enunn;

/**
 * 表情包的文件
 */
public enum PackageFileType {

    ZIP("zip");

    private final String value;

    PackageFileType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
