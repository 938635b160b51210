/*
 * Points the user would gain for a win, a draw or a loss against a given opponent.
 */
package com.nd.ele.android.exp.data.model.pk;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 挑战该对手时胜、平、负可得的积分
 */
public class PkPrediction implements Serializable {

    /**
     * Each value defaults to 0 when its key is missing from the JSON.
     */
    @JsonProperty("win_pk_point")
    private int mWinPkPoint;
    @JsonProperty("drawn_pk_point")
    private int mDrawnPkPoint;
    @JsonProperty("lose_pk_point")
    private int mLosePkPoint;

    public int getWinPkPoint() {
        return mWinPkPoint;
    }

    public int getDrawnPkPoint() {
        return mDrawnPkPoint;
    }

    public int getLosePkPoint() {
        return mLosePkPoint;
    }
}
