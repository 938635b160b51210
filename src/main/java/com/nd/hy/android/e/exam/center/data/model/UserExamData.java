/*
 * Jackson-mapped answer data, used by ExamDetail for both user_exam_data and max_user_exam_data
 * and by UserExam. It cannot be changed after parsing, and unknown keys are ignored. Absent
 * numeric keys give 0, absent booleans false and absent strings null, so a zero score and a
 * missing score look the same.
 */
package com.nd.hy.android.e.exam.center.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 用户某次作答的数据：得分、用时（秒）、正确率（百分数）等
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserExamData implements Serializable {

    @JsonProperty("score")
    private float mScore;

    /**
     * A long, unlike the int counts below.
     */
    @JsonProperty("cost_times")
    private long mCostTimes;

    @JsonProperty("mark_time")
    private String mMarkTime;

    @JsonProperty("start_time")
    private String mStartTime;

    @JsonProperty("finish_time")
    private String mFinishTime;

    @JsonProperty("correct_rate")
    private float mCorrectRate;

    @JsonProperty("correct_count")
    private int mCorrectCount;

    @JsonProperty("question_count")
    private int mQuestionCount;

    /**
     * object_score and subject_score are separate floats beside score; nothing here sums them or
     * checks them against it.
     */
    @JsonProperty("object_score")
    private float mObjectScore;

    @JsonProperty("subject_score")
    private float mSubjectScore;

    @JsonProperty("paper_question_type")
    private int mPaperQuestionType;

    /**
     * result_code, result_text and result_url are plain strings that nothing here interprets; each
     * is null when absent.
     */
    @JsonProperty("result_code")
    private String mResultCode;

    @JsonProperty("result_text")
    private String mResultText;

    @JsonProperty("result_url")
    private String mResultUrl;

    /**
     * Same key as ExamDetail's answer_after_exam_end, but parsed here for each set of answer data.
     */
    @JsonProperty("answer_after_exam_end")
    private boolean mAnswerAfterExamEnd;

    public float getScore() {
        return mScore;
    }

    public long getCostTimes() {
        return mCostTimes;
    }

    public String getMarkTime() {
        return mMarkTime;
    }

    public String getStartTime() {
        return mStartTime;
    }

    public String getFinishTime() {
        return mFinishTime;
    }

    public float getCorrectRate() {
        return mCorrectRate;
    }

    public int getCorrectCount() {
        return mCorrectCount;
    }

    public int getQuestionCount() {
        return mQuestionCount;
    }

    public float getObjectScore() {
        return mObjectScore;
    }

    public float getSubjectScore() {
        return mSubjectScore;
    }

    public int getPaperQuestionType() {
        return mPaperQuestionType;
    }

    public String getResultCode() {
        return mResultCode;
    }

    public String getResultText() {
        return mResultText;
    }

    public String getResultUrl() {
        return mResultUrl;
    }

    public boolean isAnswerAfterExamEnd() {
        return mAnswerAfterExamEnd;
    }

}
