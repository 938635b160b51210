/*
 * Jackson-mapped ranking, returned both for one session and for a user's best score. user_id is
 * parsed as a long, while DataLayer's user ranking path takes the id as a String.
 */
package com.nd.hy.android.e.exam.center.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 用户在竞赛中的排名
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserRanking implements Serializable {

    @JsonProperty("user_id")
    private long mUserId;

    @JsonProperty("ranking")
    private int mRanking;

    @JsonProperty("score")
    private float mScore;

    public long getUserId() {
        return mUserId;
    }

    public int getRanking() {
        return mRanking;
    }

    public float getScore() {
        return mScore;
    }

}
