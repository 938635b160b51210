/*
 * Tag with its wrong-question count. It is built by Jackson, or by the three-argument constructor
 * for local tags, where the count stays 0.
 */
package com.nd.ele.android.exp.data.model.wq;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 一个标签及其下的错题数
 */
public class TagStat implements Serializable {

    @JsonProperty("tag_type")
    private String mTagType;
    @JsonProperty("tag_value")
    private String mTagValue;
    @JsonProperty("tag_name")
    private String mTagName;
    @JsonProperty("count")
    private int mCount;

    /**
     * Needed by Jackson and by the subclass SubjectTagStat, which relies on the implicit super
     * call.
     */
    public TagStat() {
    }

    public TagStat(String tagType, String tagValue, String tagName) {
        mTagType = tagType;
        mTagValue = tagValue;
        mTagName = tagName;
    }

    public String getTagType() {
        return mTagType;
    }

    public String getTagValue() {
        return mTagValue;
    }

    public String getTagName() {
        return mTagName;
    }

    public int getCount() {
        return mCount;
    }
}
