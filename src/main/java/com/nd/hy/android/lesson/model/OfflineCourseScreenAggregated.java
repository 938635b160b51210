/*
 * Pairs the rows of one room page with the server total. The rows cover only this page, so a
 * paging list compares its size with the total to decide whether more remain.
 */
package com.nd.hy.android.lesson.model;

import java.util.List;

/**
 * 场次的一页（各带报名状态）及总数
 */
public class OfflineCourseScreenAggregated {

    private final int mTotal;
    private final List<OfflineCourseScreenAggregatedItem> mItems;

    public OfflineCourseScreenAggregated(int total, List<OfflineCourseScreenAggregatedItem> items) {
        mTotal = total;
        mItems = items;
    }

    public int getTotal() {
        return mTotal;
    }

    public List<OfflineCourseScreenAggregatedItem> getItems() {
        return mItems;
    }
}
