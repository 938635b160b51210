/*
 * A user's PK standing: display info, rank, points, win and precision rates, and win, loss and
 * draw counts. When the user is listed as an opponent, pk_prediction gives the points for
 * challenging them and forbidden tells whether a challenge is blocked.
 */
package com.nd.ele.android.exp.data.model.pk;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.data.model.UcUserDisplay;

import java.io.Serializable;

/**
 * 用户在 PK 中的战绩：积分、胜率、正确率、胜平负次数、排名；作为对手时有挑战他的积分预测与能否挑战
 */
public class PkUser implements Serializable {

    @JsonProperty("user_id")
    private long mUserId;
    @JsonProperty("uc_user_display")
    private UcUserDisplay mUcUserDisplay;
    @JsonProperty("user_rank")
    private PkUserRank mUserRank;
    /**
     * Held as a float here, unlike the int points in PkUserRank.
     */
    @JsonProperty("pk_point")
    private float mPkPoint;
    /**
     * Both rates are doubles stored as sent; this class does not scale them to percent.
     */
    @JsonProperty("win_rate")
    private double mWinRate;
    @JsonProperty("precision_rate")
    private double mPrecisionRate;
    @JsonProperty("win_times")
    private int mWinTimes;
    @JsonProperty("lose_times")
    private int mLoseTimes;
    @JsonProperty("draw_times")
    private int mDrawTimes;
    @JsonProperty("pk_prediction")
    private PkPrediction mPkPrediction;
    /**
     * True blocks challenging this user; false when the key is absent.
     */
    @JsonProperty("forbidden")
    private boolean mForbidden;

    public long getUserId() {
        return mUserId;
    }

    public UcUserDisplay getUcUserDisplay() {
        return mUcUserDisplay;
    }

    public PkUserRank getUserRank() {
        return mUserRank;
    }

    public float getPkPoint() {
        return mPkPoint;
    }

    public double getWinRate() {
        return mWinRate;
    }

    public double getPrecisionRate() {
        return mPrecisionRate;
    }

    public int getWinTimes() {
        return mWinTimes;
    }

    public int getLoseTimes() {
        return mLoseTimes;
    }

    public int getDrawTimes() {
        return mDrawTimes;
    }

    public PkPrediction getPkPrediction() {
        return mPkPrediction;
    }

    public boolean isForbidden() {
        return mForbidden;
    }
}
