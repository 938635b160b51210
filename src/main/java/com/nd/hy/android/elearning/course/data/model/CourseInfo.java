/*
 * Jackson model of the course response from CourseService, read with unknown fields ignored, with
 * nested types for prior courses and module settings. Fields are set only by deserialization and
 * read through getters. Boolean-typed fields stay null when absent, while int, float and boolean
 * fields fall back to 0 or false. So callers can tell a missing is_accessed or
 * pass_all_prior_course from false, but cannot tell a missing count from zero.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.lesson.data.serializable.ModulSettingVo;

import java.io.Serializable;
import java.util.List;

/**
 * 课程的介绍与当前用户在课程中的状态
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseInfo implements Serializable {

    @JsonProperty("id")
    private String mId;
    @JsonProperty("title")
    private String mTitle;
    @JsonProperty("user_suit")
    private String mUserSuit;
    @JsonProperty("description")
    private String mDescription;
    /**
     * Boxed so that an omitted value stays null; check it before unboxing.
     */
    @JsonProperty("is_accessed")
    private Boolean mIsAccessed;
    /**
     * A numeric code, 0 when absent.
     */
    @JsonProperty("unlock_type")
    private int mUnlockType;
    @JsonProperty("pass_all_prior_course")
    private Boolean mPassAllPriorCourse;
    /**
     * Null when the response has no prior_courses field.
     */
    @JsonProperty("prior_courses")
    private List<PriorCourse> mPriorCourses;
    /**
     * Status and registration type are numeric codes, and each is 0 when absent.
     */
    @JsonProperty("status_code")
    private int mStatusCode;
    @JsonProperty("course_regist_type")
    private int mCourseRegistType;
    @JsonProperty("sequential")
    private boolean mSequential;
    /**
     * Each entry is read as a ModulSetting, whose fields come from ModulSettingVo.
     */
    @JsonProperty("modul_settings")
    private List<ModulSetting> mModulSettings;
    /**
     * Kept as a raw string; this class does not parse it.
     */
    @JsonProperty("biz_view_config")
    private String mBizViewConfig;
    @JsonProperty("appraise_avg_star")
    private float mAppraiseAvgStar;
    @JsonProperty("appraise_total_number")
    private int mAppraiseTotalNumber;
    /**
     * The access count from the server, 0 when absent.
     */
    @JsonProperty("available_access_count")
    private int mAvailableAccessCount;
    /**
     * The per-type resource counts here and below are each 0 when absent.
     */
    @JsonProperty("video_count")
    private int mVideoCount;
    @JsonProperty("document_count")
    private int mDocumentCount;
    @JsonProperty("exercise_count")
    private int mExerciseCount;
    @JsonProperty("exam_count")
    private int mExamCount;
    @JsonProperty("vr_count")
    private int mVrCount;
    @JsonProperty("url_count")
    private int mUrlCount;

    /**
     * 前置课程及当前用户是否已完成
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class PriorCourse implements Serializable {
        /**
         * PriorCourse carries its own JsonIgnoreProperties because the outer class's annotation
         * does not cover nested classes.
         */
        @JsonProperty("id")
        private String mId;
        @JsonProperty("title")
        private String mTitle;
        @JsonProperty("passed")
        private boolean mPassed;

        public String getId() {
            return mId;
        }

        public String getTitle() {
            return mTitle;
        }

        public boolean isPassed() {
            return mPassed;
        }
    }

    /**
     * 课程页模块的开关，同业务课程的模块开关
     */
    public static class ModulSetting extends ModulSettingVo {
    }

    public String getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getUserSuit() {
        return mUserSuit;
    }

    public String getDescription() {
        return mDescription;
    }

    /**
     * Returns the boxed value, and unboxing a null into boolean throws NullPointerException.
     */
    public Boolean getIsAccessed() {
        return mIsAccessed;
    }

    public int getUnlockType() {
        return mUnlockType;
    }

    /**
     * May be null in the same way as getIsAccessed.
     */
    public Boolean getPassAllPriorCourse() {
        return mPassAllPriorCourse;
    }

    public List<PriorCourse> getPriorCourses() {
        return mPriorCourses;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public int getCourseRegistType() {
        return mCourseRegistType;
    }

    public boolean getSequential() {
        return mSequential;
    }

    public List<ModulSetting> getModulSettings() {
        return mModulSettings;
    }

    public String getBizViewConfig() {
        return mBizViewConfig;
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

    public int getExamCount() {
        return mExamCount;
    }

    public int getVrCount() {
        return mVrCount;
    }

    public int getUrlCount() {
        return mUrlCount;
    }
}
