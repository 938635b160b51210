/*
 * JSON model of one page of activity types: items holds the page and count the total reported by
 * the server. Unknown fields are ignored.
 */
package com.nd.sdp.entiprise.activity.sdk.type.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 活动类型的一页与类型总数
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetActivityTypeResult {

    /**
     * Stays 0 when the reply has no count field; items stays null when it has no items.
     */
    @JsonProperty("count")
    private int mCount;
    @JsonProperty("items")
    private List<ActivityType> mItems;

    public int getCount() {
        return mCount;
    }

    public List<ActivityType> getItems() {
        return mItems;
    }
}
