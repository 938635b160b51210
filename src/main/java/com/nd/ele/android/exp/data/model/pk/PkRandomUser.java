/*
 * Randomly matched opponent: the user-center display, win, draw and loss tallies, rank, and the
 * point prediction for challenging them.
 */
package com.nd.ele.android.exp.data.model.pk;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.data.model.UcUserDisplay;

import java.io.Serializable;

/**
 * 随机匹配到的对手：用户、战绩、排名与挑战他的积分预测
 */
public class PkRandomUser implements Serializable {

    @JsonProperty("uc_user_display")
    private UcUserDisplay mUcUserDisplay;
    @JsonProperty("pk_user_vo")
    private PkUserVo mPkUserVo;
    @JsonProperty("pk_prediction")
    private PkPrediction mPkPrediction;
    /**
     * Rank can be negative, which means not on the board. Any of these nested objects is null if
     * its key is absent.
     */
    @JsonProperty("user_rank")
    private PkUserRank mUserRank;

    public UcUserDisplay getUcUserDisplay() {
        return mUcUserDisplay;
    }

    public PkUserVo getPkUserVo() {
        return mPkUserVo;
    }

    public PkPrediction getPkPrediction() {
        return mPkPrediction;
    }

    public PkUserRank getUserRank() {
        return mUserRank;
    }
}
