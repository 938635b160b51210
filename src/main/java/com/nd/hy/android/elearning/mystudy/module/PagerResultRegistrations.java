/*
 * Jackson model of one page of registrations, loaded per status by PagerResultRegistrationsStore.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 报名的一页：total_count 为全部报名数
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PagerResultRegistrations implements Serializable {

    /**
     * Counts registrations across all pages, not only this one.
     */
    @JsonProperty("total_count")
    private int mTotalCount;

    /**
     * Null when the response has no items field.
     */
    @JsonProperty("items")
    private List<Registration> mItems;

    public int getTotalCount() {
        return mTotalCount;
    }

    public List<Registration> getItems() {
        return mItems;
    }
}
