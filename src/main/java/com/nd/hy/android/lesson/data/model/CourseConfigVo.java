/*
 * Holds the study window that Jackson reads from the study_start_time and study_end_time keys.
 * Both stay the raw strings sent, or null when a key is missing, and unknown keys are ignored.
 */
package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 线下课程的学习时间
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseConfigVo implements Serializable {

    @JsonProperty("study_start_time")
    private String mStudyStartTime;
    @JsonProperty("study_end_time")
    private String mStudyEndTime;

    public String getStudyStartTime() {
        return mStudyStartTime;
    }

    public String getStudyEndTime() {
        return mStudyEndTime;
    }
}
