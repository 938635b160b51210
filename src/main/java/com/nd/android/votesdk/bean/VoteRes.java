/*
 * Jackson-mapped vote count for one vote item, matched to its item by item_id. It is Serializable
 * so it can travel in a Bundle or Intent, and the setter lets the UI change the count in place.
 */
package com.nd.android.votesdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 一个投票项的得票
 */
public class VoteRes implements Serializable {

    @JsonProperty("item_id")
    private long itemId;
    @JsonProperty("total_num")
    private int totalNum;

    public long getItemId() {
        return itemId;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }
}
