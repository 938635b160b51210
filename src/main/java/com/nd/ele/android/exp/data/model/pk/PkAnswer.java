/*
 * One PK answer: the answering user, the session holding the score, time and question ids, and the
 * score for each question.
 */
package com.nd.ele.android.exp.data.model.pk;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.data.model.UserExamSession;

import java.io.Serializable;
import java.util.List;

/**
 * 一次作答：作答者、会话（得分、用时、题目），各题得分（按题号）
 */
public class PkAnswer implements Serializable {

    @JsonProperty("user_id")
    private long mUserId;
    @JsonProperty("user_exam_session")
    private UserExamSession mUserExamSession;
    /**
     * Scores in question order; they are boxed Float values, so an entry can be null.
     */
    @JsonProperty("question_scores")
    private List<Float> mQuestionScores;

    public long getUserId() {
        return mUserId;
    }

    public UserExamSession getUserExamSession() {
        return mUserExamSession;
    }

    public List<Float> getQuestionScores() {
        return mQuestionScores;
    }
}
