/*
 * Jackson model of the per-status counts that MyStudyStatusCountVoStore fetches and keeps under
 * "status_count". Each count is an int and reads 0 when absent. Only the two task counts have
 * setters, so they can be changed after loading while the rest keep their deserialized values.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 我的学习各状态的数量：任务（学习中、已完成）、必修课、学习中、已完成、报名中
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MyStudyStatusCountVo implements Serializable {

    @JsonProperty("task_studying_count")
    private int mTaskStudyingCount;

    @JsonProperty("task_complete_count")
    private int mTaskCompleteCount;

    @JsonProperty("studying_require_course_count")
    private int mStudyingRequireCourseCount;

    @JsonProperty("studying_count")
    private int mStudyingCount;

    @JsonProperty("finish_count")
    private int mFinishCount;

    @JsonProperty("enrolling_count")
    private int mEnrollingCount;

    public int getTaskStudyingCount() {
        return mTaskStudyingCount;
    }

    /**
     * LocalCopy stores and returns this same object, so changes made through the setter show up in
     * later binds of "status_count".
     */
    public void setTaskStudyingCount(int taskStudyingCount) {
        mTaskStudyingCount = taskStudyingCount;
    }

    public int getTaskCompleteCount() {
        return mTaskCompleteCount;
    }

    public void setTaskCompleteCount(int taskCompleteCount) {
        mTaskCompleteCount = taskCompleteCount;
    }

    public int getStudyingRequireCourseCount() {
        return mStudyingRequireCourseCount;
    }

    public int getStudyingCount() {
        return mStudyingCount;
    }

    public int getFinishCount() {
        return mFinishCount;
    }

    public int getEnrollingCount() {
        return mEnrollingCount;
    }
}
