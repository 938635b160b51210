/*
 * Answer sheet sent on submission, made of the answer id, the paper id and the latest answer time
 * as a string. Only plain getters are hidden from Jackson, so the annotated fields define the
 * JSON.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 一次作答的答卷：交卷时提交
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE)
public class UserPaperAnswer implements Serializable {

    @JsonProperty("user_paper_answer_id")
    private String mUserPaperAnswerId;
    @JsonProperty("paper_id")
    private String mPaperId;
    /**
     * Jackson binds this field by this exact key, so the key must match the JSON character for
     * character.
     */
    @JsonProperty("finial_latest_answer_time")
    private String mFinialLatestAnswerTimeStr;

    public UserPaperAnswer() {
    }

    public UserPaperAnswer(String userPaperAnswerId, String paperId, String finialLatestAnswerTimeStr) {
        mUserPaperAnswerId = userPaperAnswerId;
        mPaperId = paperId;
        mFinialLatestAnswerTimeStr = finialLatestAnswerTimeStr;
    }

    public String getPaperId() {
        return mPaperId;
    }

    public String getFinialLatestAnswerTimeStr() {
        return mFinialLatestAnswerTimeStr;
    }
}
