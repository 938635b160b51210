/*
 * Generic Jackson-bound page of results: the total count plus the items of this page.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 分页结果：总数与本页的项
 */
public class PagerContainer<T> implements Serializable {

    /**
     * Stays 0, and items stays null, when the JSON leaves them out.
     */
    @JsonProperty("total")
    private int mTotal;
    @JsonProperty("items")
    private List<T> mItems;

    public int getTotal() {
        return mTotal;
    }

    public List<T> getItems() {
        return mItems;
    }
}
