/*
 * Jackson model of the continue-studying reminder that ContinueStudyStore fetches and keeps per
 * offset. It holds a display name, a type string, three totals and the list of courses that can be
 * resumed.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 继续学习的提醒：累计学习天数、完成课程数、获得星数与可继续学习的课程；type 为 morethen、lessthen 或 no
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EleContinueStudyInfo implements Serializable {

    @JsonProperty("display_name")
    private String mDisplayName;

    /**
     * Kept as the raw string from the server; no enum is applied here.
     */
    @JsonProperty("type")
    private String mType;

    /**
     * Each total is an int, so it reads 0 when the response leaves it out.
     */
    @JsonProperty("total_study_day")
    private int mTotalStudyDay;

    @JsonProperty("total_complete_course")
    private int mTotalCompleteCourse;

    @JsonProperty("total_receive_star")
    private int mTotalReceiveStar;

    /**
     * Null when the response has no items field, so callers that iterate it must check first.
     */
    @JsonProperty("items")
    private List<CourseVos> mItem;

    public String getDisplayName() {
        return mDisplayName;
    }

    public String getType() {
        return mType;
    }

    public int getTotalStudyDay() {
        return mTotalStudyDay;
    }

    public int getTotalCompleteCourse() {
        return mTotalCompleteCourse;
    }

    public int getTotalReceiveStar() {
        return mTotalReceiveStar;
    }

    public List<CourseVos> getItem() {
        return mItem;
    }
}
