/*
 * Response holding the URL that a package file is downloaded from.
 */
package com.nd.module_emotionmall.sdk.model;

/**
 * 表情包文件的下载地址
 */
public class ResultGetDownloadUrl {

    private String url;

    public String getUrl() {
        return url;
    }
}
