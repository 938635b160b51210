/*
 * Rank and points of a user in a PK; a negative rank means the user is not on the leaderboard.
 */
package com.nd.ele.android.exp.data.model.pk;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 用户在 PK 中的排名（负数为未上榜）与积分
 */
public class PkUserRank implements Serializable {

    @JsonProperty("rank")
    private int mRank;
    @JsonProperty("pk_point")
    private int mPkPoint;

    public int getRank() {
        return mRank;
    }

    public int getPkPoint() {
        return mPkPoint;
    }
}
