/*
 * Jackson model holding only the user's rank, which MyStudyStore fetches and keeps under "rank".
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 用户在项目中的学习排名
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StudyRankVo implements Serializable {

    /**
     * Reads 0 when the response omits rank.
     */
    @JsonProperty("rank")
    private int mRank;

    public int getRank() {
        return mRank;
    }
}
