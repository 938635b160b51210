/*
 * Carries one business course as Jackson reads it from the course endpoint, mapping each
 * snake_case key onto a private field through its JsonProperty annotation. There are no setters,
 * so values only arrive through deserialization, and keys the class does not list are ignored. A
 * missing key leaves primitives at 0, 0.0 or false, and leaves strings, objects and the two
 * Integer fields null. This class and each nested model type it declares implement Serializable.
 */
package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.lesson.data.serializable.ModulSettingVo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 业务课程（教学、直播、练习、线下课程，见 business_type）的介绍与当前用户在课程中的状态、进度
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseVo implements Serializable {
    @JsonProperty("business_course_id")
    private String mBusinessCourseId;
    @JsonProperty("business_type")
    private String mBusinessType;
    @JsonProperty("title")
    private String mTitle;
    @JsonProperty("description")
    private String mDescription;
    @JsonProperty("user_suit")
    private String mUserSuit;
    /**
     * The only value CourseInfoResolveUtil.isCanLearn looks at.
     */
    @JsonProperty("is_accessed")
    private boolean mIsAccessed;
    @JsonProperty("status_code")
    private int mStatusCode;
    /**
     * Kept as one string; no structure is parsed from it here.
     */
    @JsonProperty("biz_view_config")
    private String mBizViewConfig;
    /**
     * This is the list type MapPlatformUtil.isEnabled takes. If the key is absent the list is
     * null, and isEnabled then reads every module as off.
     */
    @JsonProperty("modul_settings")
    private List<ModulSettingVo> mModulSettingVos;
    @JsonProperty("appraise_avg_star")
    private float mAppraiseAvgStar;
    @JsonProperty("appraise_total_number")
    private int mAppraiseTotalNumber;
    /**
     * An int, so a missing key reads as 0 rather than null.
     */
    @JsonProperty("available_access_count")
    private int mAvailableAccessCount;
    @JsonProperty("video_count")
    private int mVideoCount;
    @JsonProperty("document_count")
    private int mDocumentCount;
    @JsonProperty("exercise_count")
    private int mExerciseCount;
    @JsonProperty("course_area")
    private String mCourseArea;
    /**
     * Offline course study window; null when the key is absent.
     */
    @JsonProperty("course_config")
    private CourseConfigVo mCourseConfigVo;
    /**
     * All course and registration times are kept as the strings sent; nothing here parses or
     * checks them.
     */
    @JsonProperty("course_start_time")
    private String mCourseStartTime;
    @JsonProperty("course_end_time")
    private String mCourseEndTime;
    @JsonProperty("regist_start_time")
    private String mRegistStartTime;
    @JsonProperty("regist_end_time")
    private String mRegistEndTime;
    @JsonProperty("effective_period")
    private int mEffectivePeriod;
    /**
     * A double, unlike the int effective period, so a total such as 1.5 keeps its fraction.
     */
    @JsonProperty("total_period")
    private double mTotalPeriod;
    @JsonProperty("progress_status")
    private int mProgressStatus;
    /**
     * Boxed, so an absent or null percent stays null and can be told apart from 0.
     */
    @JsonProperty("progress_percent")
    private Integer mProgressPercent;
    /**
     * Boxed for the same reason: null means no display type was sent.
     */
    @JsonProperty("period_display_type")
    private Integer mPeriodDisplayType;
    /**
     * Raw counts only; no ratio is worked out here.
     */
    @JsonProperty("resource_total_count")
    private int mResourceTotalCount;
    @JsonProperty("finish_resource_count")
    private int mFinishResourceCount;
    /**
     * An untyped map, so its keys and value types are whatever the JSON object held, and callers
     * must cast what they read.
     */
    @JsonProperty("pass_rule")
    private HashMap mPassRule;
    /**
     * Of the nested resource, only live_end_time is mapped, through CourseResourceSerializer and
     * Resource.
     */
    @JsonProperty("adjacent_live")
    private CourseResourceSerializer mAdjacentLive;

    public String getBusinessCourseId() {
        return mBusinessCourseId;
    }

    public String getBusinessType() {
        return mBusinessType;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getUserSuit() {
        return mUserSuit;
    }

    public boolean getIsAccessed() {
        return mIsAccessed;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public String getBizViewConfig() {
        return mBizViewConfig;
    }

    public List<ModulSettingVo> getModulSettingVos() {
        return mModulSettingVos;
    }

    public float getAppraiseAvgStar() {
        return mAppraiseAvgStar;
    }

    public int getAppraiseTotalNumber() {
        return mAppraiseTotalNumber;
    }

    public int getAvailableAccessCount() {
        return mAvailableAccessCount;
    }

    public int getVideoCount() {
        return mVideoCount;
    }

    public int getDocumentCount() {
        return mDocumentCount;
    }

    public int getExerciseCount() {
        return mExerciseCount;
    }

    public String getCourseArea() {
        return mCourseArea;
    }

    public CourseConfigVo getCourseConfigVo() {
        return mCourseConfigVo;
    }

    public String getCourseStartTime() {
        return mCourseStartTime;
    }

    public String getCourseEndTime() {
        return mCourseEndTime;
    }

    public String getRegistStartTime() {
        return mRegistStartTime;
    }

    public String getRegistEndTime() {
        return mRegistEndTime;
    }

    public int getEffectivePeriod() {
        return mEffectivePeriod;
    }

    public double getTotalPeriod() {
        return mTotalPeriod;
    }

    public int getProgressStatus() {
        return mProgressStatus;
    }

    public Integer getProgressPercent() {
        return mProgressPercent;
    }

    public Integer getPeriodDisplayType() {
        return mPeriodDisplayType;
    }

    public int getResourceTotalCount() {
        return mResourceTotalCount;
    }

    public int getFinishResourceCount() {
        return mFinishResourceCount;
    }

    public HashMap getPassRule() {
        return mPassRule;
    }

    public CourseResourceSerializer getAdjacentLive() {
        return mAdjacentLive;
    }
}
