/*
 * Immutable pair of a position and a total, both plain ints with no range checks.
 */
package com.nd.ele.android.exp.wq.model;

/**
 * 错题详情加载了更多之后：当前位置与已加载的总数
 */
public class RefreshWqDetailTotalInfo {

    private final int mIndex;
    private final int mTotal;

    public RefreshWqDetailTotalInfo(int index, int total) {
        mIndex = index;
        mTotal = total;
    }

    public int getIndex() {
        return mIndex;
    }

    public int getTotal() {
        return mTotal;
    }
}
