/*
 * JSON model of a training's detail as the service returns it, read mostly through getters. Only
 * train_status and selected_courses have setters, so only those two can be changed after loading.
 * Nested objects carry the favorite state, the share link, rating statistics and the list of
 * chosen courses. Primitive fields read 0, 0.0 or false when their keys are missing, and object
 * fields read null.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.HashMap;

/**
 * 培训的介绍与当前用户在培训中的状态（train_status 见培训页的按钮状态）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TrainInfoIntro implements Serializable {

    @JsonProperty("id")
    private String mId;

    @JsonProperty("title")
    private String mTitle;

    @JsonProperty("cover_url")
    private String mCoverUrl;

    @JsonProperty("description")
    private String mDescription;

    @JsonProperty("attention")
    private String mAttention;

    /**
     * An int, the same type as the project id that the module_settings request takes.
     */
    @JsonProperty("project_id")
    private int mProjectId;

    /**
     * Has a setter, so the held value can drift from the server's value until the intro is fetched
     * again.
     */
    @JsonProperty("train_status")
    private int mTrainStatus;

    @JsonProperty("regist_type")
    private int mRegistType;

    /**
     * Registration count and its limit; both read 0 when missing, so here a limit of 0 cannot be
     * told apart from a missing key.
     */
    @JsonProperty("regist_num")
    private int mRegistNum;

    @JsonProperty("regist_num_limit")
    private int mRegistNumLimit;

    /**
     * Times are kept as raw strings; this class does no parsing or time zone handling.
     */
    @JsonProperty("regist_start_time")
    private String mRegistStartTime;

    @JsonProperty("regist_end_time")
    private String mRegistEndTime;

    /**
     * A boxed Boolean, unlike the other flags, so null tells a missing is_accessed apart from
     * false; unboxing getIsAccessed straight into a boolean throws NullPointerException when it is
     * null.
     */
    @JsonProperty("is_accessed")
    private Boolean mIsAccessed;

    @JsonProperty("enabled")
    private boolean mEnabled;

    @JsonProperty("pass_status")
    private int mPassStatus;

    @JsonProperty("unlock_criteria")
    private int mUnlockCriteria;

    @JsonProperty("select_course_config")
    private int mSelectCourseConfig;

    @JsonProperty("select_course_caption")
    private String mSelectCourseCaption;

    /**
     * Hour totals are doubles, so fractional hours such as 1.5 are kept.
     */
    @JsonProperty("demand_option_hour")
    private double mDemandOptionHour;

    @JsonProperty("demand_require_hour")
    private double mDemandRequireHour;

    @JsonProperty("course_hour")
    private double mCourseHour;

    /**
     * Course and exam counts are primitives and read 0 when missing.
     */
    @JsonProperty("require_course_count")
    private int mRequireCourseCount;

    @JsonProperty("option_course_count")
    private int mOptionCourseCount;

    @JsonProperty("exam_count")
    private int mExamCount;

    @JsonProperty("user_count")
    private int mUserCount;

    @JsonProperty("period_display_type")
    private int mPeriodDisplayType;

    @JsonProperty("study_time_limit_type")
    private int mStudyTimeLimitType;

    /**
     * Study window strings, kept as they are in the JSON, the same as the registration times.
     */
    @JsonProperty("study_start_time")
    private String mStudyStartTime;

    @JsonProperty("study_end_time")
    private String mStudyEndTime;

    @JsonProperty("study_days")
    private int mStudyDays;

    /**
     * Bound to has_enroll_voucher by the annotation, so the Java field name does not affect the
     * JSON; reads false when the key is missing.
     */
    @JsonProperty("has_enroll_voucher")
    private boolean mHasEnrollVoucheer;

    @JsonProperty("can_scan_user_enroll_voucher")
    private boolean mCanScanUserEnrollVoucher;

    /**
     * Kept as an unparsed string.
     */
    @JsonProperty("biz_view_config")
    private String mBizViewConfig;

    /**
     * A raw HashMap that Jackson fills with whatever JSON object arrives (strings, numbers,
     * booleans, nested maps or lists), so readers must cast each value themselves.
     */
    @JsonProperty("pass_rule")
    private HashMap mPassRule;

    /**
     * The nested favorite, share and rating objects are null when their keys are missing; check
     * them before reading through them.
     */
    @JsonProperty("source_info")
    private SourceInfo mSourceInfo;

    @JsonProperty("share_info")
    private TrainShareInfo mTrainShareInfo;

    @JsonProperty("appraise_stat_info")
    private AppraiseStatInfo mAppraiseStatInfo;

    /**
     * The setter replaces the list reference as a whole, and the getter returns the held list, so
     * changes made through it change this object.
     */
    @JsonProperty("selected_courses")
    private List<TrainCourse> mSelectedCourses;

    public String getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getCoverUrl() {
        return mCoverUrl;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getAttention() {
        return mAttention;
    }

    public int getProjectId() {
        return mProjectId;
    }

    public int getTrainStatus() {
        return mTrainStatus;
    }

    public void setTrainStatus(int value) {
        mTrainStatus = value;
    }

    public int getRegistType() {
        return mRegistType;
    }

    public int getRegistNum() {
        return mRegistNum;
    }

    public int getRegistNumLimit() {
        return mRegistNumLimit;
    }

    public String getRegistStartTime() {
        return mRegistStartTime;
    }

    public String getRegistEndTime() {
        return mRegistEndTime;
    }

    public Boolean getIsAccessed() {
        return mIsAccessed;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public int getPassStatus() {
        return mPassStatus;
    }

    public int getUnlockCriteria() {
        return mUnlockCriteria;
    }

    public int getSelectCourseConfig() {
        return mSelectCourseConfig;
    }

    public String getSelectCourseCaption() {
        return mSelectCourseCaption;
    }

    public double getDemandOptionHour() {
        return mDemandOptionHour;
    }

    public double getDemandRequireHour() {
        return mDemandRequireHour;
    }

    public double getCourseHour() {
        return mCourseHour;
    }

    public int getRequireCourseCount() {
        return mRequireCourseCount;
    }

    public int getOptionCourseCount() {
        return mOptionCourseCount;
    }

    public int getExamCount() {
        return mExamCount;
    }

    public int getUserCount() {
        return mUserCount;
    }

    public int getPeriodDisplayType() {
        return mPeriodDisplayType;
    }

    public int getStudyTimeLimitType() {
        return mStudyTimeLimitType;
    }

    public String getStudyStartTime() {
        return mStudyStartTime;
    }

    public String getStudyEndTime() {
        return mStudyEndTime;
    }

    public int getStudyDays() {
        return mStudyDays;
    }

    public boolean isHasEnrollVoucheer() {
        return mHasEnrollVoucheer;
    }

    public boolean isCanScanUserEnrollVoucher() {
        return mCanScanUserEnrollVoucher;
    }

    public String getBizViewConfig() {
        return mBizViewConfig;
    }

    public HashMap getPassRule() {
        return mPassRule;
    }

    public SourceInfo getSourceInfo() {
        return mSourceInfo;
    }

    public TrainShareInfo getTrainShareInfo() {
        return mTrainShareInfo;
    }

    public AppraiseStatInfo getAppraiseStatInfo() {
        return mAppraiseStatInfo;
    }

    public List<TrainCourse> getSelectedCourses() {
        return mSelectedCourses;
    }

    public void setSelectedCourses(List<TrainCourse> value) {
        mSelectedCourses = value;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class AppraiseStatInfo implements Serializable {
        @JsonProperty("avg_star")
        private float mAvgStar;

        @JsonProperty("total")
        private int mTotal;

        public float getAvgStar() {
            return mAvgStar;
        }

        public int getTotal() {
            return mTotal;
        }
    }
}
