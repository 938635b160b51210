/*
 * Jackson model of one page of results. count is the total, and items holds only this page. A
 * missing items key leaves the list null, so the list adaptors check for null before adding.
 */
package com.nd.ele.android.note.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 分页结果：总数与本页的项
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PageResult<T> implements Serializable {

    @JsonProperty("count")
    private int mCount;

    @JsonProperty("items")
    private List<T> mItems;

    public int getCount() {
        return mCount;
    }

    public List<T> getItems() {
        return mItems;
    }
}
