/*
 * Answer session record: session id, response type and the selected question ids, plus a score and
 * a fixed cost time for PK results. Getter detection is off, so JSON maps only through the
 * annotated fields.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 一次作答会话：错题重做或举一反三时为所选的题；PK 中还有得分与用时
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class UserExamSession implements Serializable {

    @JsonProperty("user_exam_session_id")
    private String mUserExamSessionId;
    @JsonProperty("response_type")
    private int mResponseType;
    @JsonProperty("question_ids")
    private List<String> mQuestionIds;
    @JsonProperty("score")
    private float mScore;
    /**
     * Seconds, as getFixCostTime states; stays 0 when absent.
     */
    @JsonProperty("fix_cost_time")
    private long mFixCostTime;

    public UserExamSession() {
    }

    /**
     * For sessions built on the client; score and time keep their 0 defaults.
     */
    public UserExamSession(String userExamSessionId, int responseType, List<String> questionIds) {
        mUserExamSessionId = userExamSessionId;
        mResponseType = responseType;
        mQuestionIds = questionIds;
    }

    public String getUserExamSessionId() {
        return mUserExamSessionId;
    }

    public List<String> getQuestionIds() {
        return mQuestionIds;
    }

    public float getScore() {
        return mScore;
    }

    /**
     * @return 作答用时（秒）
     */
    public long getFixCostTime() {
        return mFixCostTime;
    }
}
