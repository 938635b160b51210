/*
 * Jackson model for the study types response: an items list of StudyType entries, each with a code
 * and a title. Unknown JSON fields are ignored at both levels, and a missing items field leaves
 * getItems null.
 */
package com.nd.sdp.android.module.mutual.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 项目开放的学习类型（频道），如 eforcelearn（必修）、emylearn（我的学习）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProjectStudyTypes implements Serializable {

    @JsonProperty("items")
    private List<StudyType> mItems;

    public List<StudyType> getItems() {
        return mItems;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class StudyType implements Serializable {

        /** 频道编码 */
        @JsonProperty("code")
        private String mCode;

        @JsonProperty("title")
        private String mTitle;

        public String getCode() {
            return mCode;
        }

        public String getTitle() {
            return mTitle;
        }
    }
}
