/*
 * Answer record for one question, built either by Jackson from JSON or by the full constructor for
 * sending. Each Sub holds one sub-question's answer string plus its attachments, in the order of
 * the subs list. Getter and is-getter detection is switched off, so only the annotated fields map
 * to JSON and the getters add no properties.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.core.data.model.UserAnswerAttachment;

import java.io.Serializable;
import java.util.List;

/**
 * 一道题的作答记录；每个子题的作答（QTI 的作答 JSON）在 subs 中
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class UserAnswerInfo implements Serializable {

    @JsonProperty("id")
    private String mId;
    @JsonProperty("user_paper_answer_id")
    private String mUserPaperAnswerId;
    @JsonProperty("question_id")
    private String mQuestionId;
    /**
     * Seconds spent on the question; written by the constructor and serialized, but it has no
     * getter.
     */
    @JsonProperty("cost_seconds")
    private long mCostSeconds;
    @JsonProperty("subs")
    private List<Sub> mSubs;
    /**
     * Set only from JSON; the full constructor leaves it null.
     */
    @JsonProperty("update_time")
    private String mUpdateTime;

    /**
     * No-argument constructor needed for Jackson deserialization.
     */
    public UserAnswerInfo() {
    }

    public UserAnswerInfo(String id, String userPaperAnswerId, String questionId, long costSeconds, List<Sub> subs) {
        mId = id;
        mUserPaperAnswerId = userPaperAnswerId;
        mQuestionId = questionId;
        mCostSeconds = costSeconds;
        mSubs = subs;
    }

    public String getId() {
        return mId;
    }

    public String getUserPaperAnswerId() {
        return mUserPaperAnswerId;
    }

    public List<Sub> getSubs() {
        return mSubs;
    }

    public String getUpdateTime() {
        return mUpdateTime;
    }

    public static class Sub implements Serializable {
        @JsonProperty("answer")
        private String mAnswer;
        @JsonProperty("attachments")
        private List<UserAnswerAttachment> mAttachments;

        public Sub() {
        }

        public Sub(String answer, List<UserAnswerAttachment> attachments) {
            mAnswer = answer;
            mAttachments = attachments;
        }

        public String getAnswer() {
            return mAnswer;
        }
    }
}
