/*
 * Jackson-mapped user exam session, returned both by prepareExam and by getUserExam. Its
 * session_id keys the later ranking and reward requests. Unknown keys are ignored, and there are
 * no setters.
 */
package com.nd.hy.android.e.exam.center.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 用户的一次考试（会话）：状态与作答数据
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserExam implements Serializable {

    @JsonProperty("exam_id")
    private String mExamId;

    @JsonProperty("session_id")
    private String mSessionId;

    @JsonProperty("name")
    private String mName;

    @JsonProperty("status")
    private int mStatus;

    @JsonProperty("passing_score")
    private int mPassingScore;

    /**
     * Null when the JSON has no user_exam_data key.
     */
    @JsonProperty("user_exam_data")
    private UserExamData mUserExamData;

    public String getExamId() {
        return mExamId;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public String getName() {
        return mName;
    }

    public int getStatus() {
        return mStatus;
    }

    public int getPassingScore() {
        return mPassingScore;
    }

    public UserExamData getUserExamData() {
        return mUserExamData;
    }

}
