/*
 * Result of one PK attempt: a status code, the points earned, this answer and the best answer in
 * the user's history.
 */
package com.nd.ele.android.exp.data.model.pk;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 刷分的结果：状态（2 胜 3 负 4 平）、所得积分、本次与历史最佳作答
 */
public class PkAnswerResult implements Serializable {

    /**
     * 2 means win, 3 loss and 4 draw; other values have no meaning given here.
     */
    @JsonProperty("status")
    private int mStatus;
    @JsonProperty("pk_point")
    private int mPkPoint;
    @JsonProperty("pk_answer")
    private PkAnswer mPkAnswer;
    /**
     * Null when best_history_pk_answer is absent from the JSON.
     */
    @JsonProperty("best_history_pk_answer")
    private PkAnswer mBestHistoryPkAnswer;

    public int getStatus() {
        return mStatus;
    }

    public int getPkPoint() {
        return mPkPoint;
    }

    public PkAnswer getPkAnswer() {
        return mPkAnswer;
    }

    public PkAnswer getBestHistoryPkAnswer() {
        return mBestHistoryPkAnswer;
    }
}
