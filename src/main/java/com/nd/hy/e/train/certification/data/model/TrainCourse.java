/*
 * Read-only JSON model of one course in a training: id, title, source code and required flag.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 培训的一门课程；source 1 为业务课程，其余为普通课程
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TrainCourse implements Serializable {

    @JsonProperty("course_id")
    private String mCourseId;

    @JsonProperty("title")
    private String mTitle;

    /**
     * A primitive int, so a missing source reads as 0 and falls under the non-1 case.
     */
    @JsonProperty("source")
    private int mSource;

    /**
     * Reads false when required is missing.
     */
    @JsonProperty("required")
    private boolean mRequired;

    public String getCourseId() {
        return mCourseId;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getSource() {
        return mSource;
    }

    public boolean isRequired() {
        return mRequired;
    }

}
