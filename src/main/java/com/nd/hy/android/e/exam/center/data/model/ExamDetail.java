/*
 * Jackson-mapped exam detail together with the current user's state in that exam. Each private
 * field binds to its snake_case key, unknown keys are ignored, and absent keys leave numbers at 0,
 * booleans false and objects null. Only status, session_id and user_exam_data have setters, so the
 * user's state can change on an already parsed object while the exam definition stays as parsed.
 */
package com.nd.hy.android.e.exam.center.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 考试详情与当前用户在该考试中的状态。
 * 时间为 ISO 8601 字符串；duration、end_answer_time 以秒计；exam_chance 为剩余次数（大于 1000 视为不限）。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExamDetail implements Serializable {

    @JsonProperty("exam_id")
    private String mExamId;

    @JsonProperty("name")
    private String mName;

    @JsonProperty("type")
    private int mType;

    @JsonProperty("sub_type")
    private int mSubType;

    @JsonProperty("description")
    private String mDescription;

    @JsonProperty("duration")
    private int mDuration;

    @JsonProperty("question_count")
    private int mQuestionCount;

    /**
     * total_score is a float while passing_score is an int, so only the total keeps a fractional
     * part after parsing.
     */
    @JsonProperty("total_score")
    private float mTotalScore;

    @JsonProperty("passing_score")
    private int mPassingScore;

    @JsonProperty("begin_time")
    private String mBeginTime;

    @JsonProperty("end_time")
    private String mEndTime;

    @JsonProperty("end_answer_time")
    private long mEndAnswerTime;

    /**
     * Integer rather than int, so a missing exam_chance stays null instead of becoming 0; check
     * for null before comparing with 1000.
     */
    @JsonProperty("exam_chance")
    private Integer mExamChance;

    @JsonProperty("paper_location")
    private int mPaperLocation;

    @JsonProperty("ranking_able")
    private boolean mRankingAble;

    @JsonProperty("history_able")
    private boolean mHistoryAble;

    @JsonProperty("answer_after_exam_end")
    private boolean mAnswerAfterExamEnd;

    @JsonProperty("offline_exam")
    private boolean mOfflineExam;

    @JsonProperty("enroll_success")
    private boolean mEnrollSuccess;

    @JsonProperty("reward_template_id")
    private String mRewardTemplateId;

    /**
     * Parsed with UserExamData's own mapping, separately from user_exam_data below; either can be
     * null when its key is absent.
     */
    @JsonProperty("max_user_exam_data")
    private UserExamData mMaxUserExamData;

    public String getExamId() {
        return mExamId;
    }

    public String getName() {
        return mName;
    }

    public int getType() {
        return mType;
    }

    public int getSubType() {
        return mSubType;
    }

    public String getDescription() {
        return mDescription;
    }

    public int getDuration() {
        return mDuration;
    }

    public int getQuestionCount() {
        return mQuestionCount;
    }

    public float getTotalScore() {
        return mTotalScore;
    }

    public int getPassingScore() {
        return mPassingScore;
    }

    public String getBeginTime() {
        return mBeginTime;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public long getEndAnswerTime() {
        return mEndAnswerTime;
    }

    public Integer getExamChance() {
        return mExamChance;
    }

    public int getPaperLocation() {
        return mPaperLocation;
    }

    public boolean isRankingAble() {
        return mRankingAble;
    }

    public boolean isHistoryAble() {
        return mHistoryAble;
    }

    public boolean isAnswerAfterExamEnd() {
        return mAnswerAfterExamEnd;
    }

    public boolean isOfflineExam() {
        return mOfflineExam;
    }

    public boolean isEnrollSuccess() {
        return mEnrollSuccess;
    }

    public String getRewardTemplateId() {
        return mRewardTemplateId;
    }

    public UserExamData getMaxUserExamData() {
        return mMaxUserExamData;
    }

    /**
     * Declared after the getters but bound the same way; these three hold the user's state rather
     * than the exam's definition.
     */
    @JsonProperty("status")
    private int mStatus;

    @JsonProperty("session_id")
    private String mSessionId;

    /**
     * Parsed from JSON, and replaceable through setUserExamData.
     */
    @JsonProperty("user_exam_data")
    private UserExamData mUserExamData;

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public void setSessionId(String sessionId) {
        mSessionId = sessionId;
    }

    public UserExamData getUserExamData() {
        return mUserExamData;
    }

    public void setUserExamData(UserExamData userExamData) {
        mUserExamData = userExamData;
    }
}
