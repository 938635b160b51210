/*
 * Read-only scope tag that Jackson fills from tag_type, tag_value and tag_name, skipping unknown
 * fields. Being Serializable lets it go into Intent extras.
 */
package com.nd.ele.exercise.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 课程的一个练习范围：章节（catalogue）或知识点（knowledge_points）及其名称
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseTag implements Serializable {

    @JsonProperty("tag_type")
    private String mTagType;

    @JsonProperty("tag_value")
    private String mTagValue;

    @JsonProperty("tag_name")
    private String mTagName;

    public String getTagType() {
        return mTagType;
    }

    public String getTagValue() {
        return mTagValue;
    }

    public String getTagName() {
        return mTagName;
    }
}
