/*
 * Marking result of one question: an overall score and status, plus per-sub-question entries that
 * each carry an index and a status. Subs arrive in the order of the JSON, and
 * ExpCoreUtil.sortMarks can put them in index order.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 一道题的批改：得分与状态（见 ExpCodeTableManager），子题各自的状态
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE)
public class UserQuestionMark implements Serializable {

    @JsonProperty("question_id")
    private String mQuestionId;
    @JsonProperty("score")
    private float mScore;
    @JsonProperty("status")
    private int mStatus;
    @JsonProperty("subs")
    private List<Sub> mSubs;

    public String getQuestionId() {
        return mQuestionId;
    }

    public float getScore() {
        return mScore;
    }

    public int getStatus() {
        return mStatus;
    }

    public List<Sub> getSubs() {
        return mSubs;
    }

    public static class Sub implements Serializable {
        /**
         * Ordering key used by ExpCoreUtil.sortMarks.
         */
        @JsonProperty("index")
        private int mIndex;
        @JsonProperty("status")
        private int mStatus;

        public int getIndex() {
            return mIndex;
        }

        public int getStatus() {
            return mStatus;
        }

        /**
         * The only setter in the class, so callers can overwrite a sub-question's status after
         * loading.
         */
        public void setStatus(int status) {
            mStatus = status;
        }
    }
}
