/*
 * Battle count plus win, draw and loss counts for a user, each 0 when missing.
 */
package com.nd.ele.android.exp.data.model.pk;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 用户的对战次数与胜、平、负次数
 */
public class PkUserVo implements Serializable {

    /**
     * Stored as sent; nothing here checks that pk_times equals the sum of the other three.
     */
    @JsonProperty("pk_times")
    private int mPkTimes;
    @JsonProperty("win_times")
    private int mWinTimes;
    @JsonProperty("draw_times")
    private int mDrawTimes;
    @JsonProperty("lose_times")
    private int mLoseTimes;

    public int getPkTimes() {
        return mPkTimes;
    }

    public int getWinTimes() {
        return mWinTimes;
    }

    public int getDrawTimes() {
        return mDrawTimes;
    }

    public int getLoseTimes() {
        return mLoseTimes;
    }
}
