/*
 * Model of an unpacked package's package.json, which EmotionPackageUtil reads through Jackson.
 */
package com.nd.module_emotionmall.sdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 已解压表情包目录中的描述（package.json）：所属类别、版本与包内的表情
 */
public class PackageWrap {

    @JsonProperty("category_id")
    private String categoryId;

    @JsonProperty("version")
    private int version;

    /**
     * This is null when the file has no emotions key, and SmileyManager then adds nothing.
     */
    @JsonProperty("emotions")
    private List<Emotion> emotions;

    public String getCategoryId() {
        return categoryId;
    }

    public int getVersion() {
        return version;
    }

    public List<Emotion> getEmotions() {
        return emotions;
    }

    /**
     * 包内的一个表情：表情码、名称与目录中的图片文件
     */
    public static class Emotion {
        /**
         * Each entry's file is a name relative to the package directory. Its code and name go to
         * the emotion library together with that image.
         */
        @JsonProperty("code")
        public String code;
        @JsonProperty("name")
        public String name;
        @JsonProperty("file")
        public String file;
    }
}
