/*
 * JSON model of the user's progress in a training: registration status, a progress value, required
 * and finished hour totals, resource counts and the last course studied. Only regist_status has a
 * setter, so it alone can be changed after loading.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 用户在培训中的进度；regist_status 2 为已报名，-1 为未报名
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TrainProgress implements Serializable {

    /**
     * A primitive, so a missing regist_status reads as 0, which is neither 2 nor -1.
     */
    @JsonProperty("regist_status")
    private int mRegistStatus;

    @JsonProperty("progress")
    private int mProgress;

    /**
     * Hour values are doubles and read 0.0 when missing.
     */
    @JsonProperty("demand_course_hour")
    private double mDemandCourseHour;

    @JsonProperty("finish_demand_course_hour")
    private double mFinishDemandCourseHour;

    @JsonProperty("finish_option_hour")
    private double mFinishOptionHour;

    @JsonProperty("finish_require_hour")
    private double mFinishRequireHour;

    /**
     * Finished and total resource counts; a completion ratio built from them needs a check for a
     * zero total, as in 0 of 0.
     */
    @JsonProperty("finish_resource_count")
    private int mFinishResourceCount;

    @JsonProperty("resource_total_count")
    private int mResourceTotalCount;

    @JsonProperty("last_study_course_id")
    private String mLastStudyCourseId;

    @JsonProperty("last_study_course_name")
    private String mLastStudyCourseName;

    /**
     * Bound to last_study_course_source: it holds the course's source code, as in TrainCourse, not
     * an id.
     */
    @JsonProperty("last_study_course_source")
    private int mLastStudyCourseIdSource;

    public int getRegistStatus() {
        return mRegistStatus;
    }

    public void setRegistStatus(int value) {
        mRegistStatus = value;
    }

    public int getProgress() {
        return mProgress;
    }

    public double getDemandCourseHour() {
        return mDemandCourseHour;
    }

    public double getFinishDemandCourseHour() {
        return mFinishDemandCourseHour;
    }

    public double getFinishOptionHour() {
        return mFinishOptionHour;
    }

    public double getFinishRequireHour() {
        return mFinishRequireHour;
    }

    public int getFinishResourceCount() {
        return mFinishResourceCount;
    }

    public int getResourceTotalCount() {
        return mResourceTotalCount;
    }

    public String getLastStudyCourseId() {
        return mLastStudyCourseId;
    }

    public String getLastStudyCourseName() {
        return mLastStudyCourseName;
    }

    public int getLastStudyCourseIdSource() {
        return mLastStudyCourseIdSource;
    }

}
