/*
 * Result of one microblog vote option, read from JSON with unknown fields ignored. It holds the
 * vote count and whether the current user voted for that option, linked to its option by item_id.
 */
package com.nd.android.weibo.bean.vote;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 微博投票一项的结果：得票数，当前用户是否投了它
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VoteResult {

    @JsonProperty("item_id")
    private long itemId;
    @JsonProperty("num")
    private int num;
    @JsonProperty("is_voted")
    private boolean voted;

    public long getItemId() {
        return itemId;
    }

    public int getNum() {
        return num;
    }

    public boolean isVoted() {
        return voted;
    }
}
