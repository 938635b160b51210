/*
 * Jackson model of one course that can be resumed, with id, name and progress. Unknown JSON fields
 * are skipped.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 一门可继续学习的课程：学习进度为百分比
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseVos implements Serializable {

    @JsonProperty("course_id")
    private String mCourseId;

    @JsonProperty("course_name")
    private String mCourseName;

    /**
     * A missing progress field leaves this at 0.
     */
    @JsonProperty("progress")
    private int mProgress;

    public String getCourseId() {
        return mCourseId;
    }

    public String getCourseName() {
        return mCourseName;
    }

    public int getProgress() {
        return mProgress;
    }
}
