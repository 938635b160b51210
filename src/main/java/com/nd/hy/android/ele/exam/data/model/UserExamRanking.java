/*
 * One user's entry in an exam ranking. It is returned alone by the challenge and per-user lookups,
 * and in lists inside ExamRankingPageResult.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 用户在考试排行榜中的一项：名次、最高分（或本次挑战得分）、用时（秒）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserExamRanking implements Serializable {

    @JsonProperty("user_id")
    private String mUserId;

    @JsonProperty("user_name")
    private String mUserName;

    @JsonProperty("photo_url")
    private String mPhotoUrl;

    @JsonProperty("ranking")
    private int mRanking;

    /**
     * score and best_score are separate fields that are both read from the response, and each is 0
     * when absent.
     */
    @JsonProperty("score")
    private float mScore;

    @JsonProperty("best_score")
    private float mBestScore;

    /**
     * Cost time in seconds; ExamBusinessUtil.calculateCostTime turns 3725 into 1:02:05.
     */
    @JsonProperty("cost_times")
    private long mCostTimes;

    public String getUserId() {
        return mUserId;
    }

    public String getUserName() {
        return mUserName;
    }

    public String getPhotoUrl() {
        return mPhotoUrl;
    }

    public int getRanking() {
        return mRanking;
    }

    public float getScore() {
        return mScore;
    }

    public float getBestScore() {
        return mBestScore;
    }

    public long getCostTimes() {
        return mCostTimes;
    }
}
