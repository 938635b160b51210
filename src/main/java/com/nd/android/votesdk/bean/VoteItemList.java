/*
 * Jackson-mapped page of vote items, returned by getVoteItemList and doVote; all fields are
 * read-only after parsing.
 */
package com.nd.android.votesdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 一页投票项：总数、各项、各项得票（不公开得票时为空）与当前用户剩余的可投票数
 */
public class VoteItemList {

    @JsonProperty("count")
    private int count;
    @JsonProperty("items")
    private List<VoteItem> items;
    @JsonProperty("vote_res")
    private List<VoteRes> voteResList;
    /**
     * Votes the current user can still cast, as reported by the server on each fetch.
     */
    @JsonProperty("remain_num")
    private int remainNum;

    public int getCount() {
        return count;
    }

    public List<VoteItem> getItems() {
        return items;
    }

    public List<VoteRes> getVoteResList() {
        return voteResList;
    }

    public int getRemainNum() {
        return remainNum;
    }
}
