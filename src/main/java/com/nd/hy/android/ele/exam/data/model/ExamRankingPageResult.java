/*
 * One page of an exam ranking as returned by the rankings endpoint: the count plus the ranking
 * items.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 排行榜的一页
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExamRankingPageResult implements Serializable {

    @JsonProperty("count")
    private int mCount;

    @JsonProperty("items")
    private List<UserExamRanking> mUserExamRankingList;

    public int getCount() {
        return mCount;
    }

    public List<UserExamRanking> getUserExamRankingList() {
        return mUserExamRankingList;
    }
}
