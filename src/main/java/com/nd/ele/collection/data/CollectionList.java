/*
 * One page of favorites plus the total count from the list request. If the JSON omits a field,
 * items stays null and total stays 0.
 */
package com.nd.ele.collection.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 收藏列表的一页与总数
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CollectionList {

    @JsonProperty("total")
    private int mTotal;

    @JsonProperty("items")
    private List<CollectionInfo> mItems;

    public int getTotal() {
        return mTotal;
    }

    public List<CollectionInfo> getItems() {
        return mItems;
    }
}
