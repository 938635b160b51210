/*
 * Process-wide singleton that holds one channel id for the aggregate search; it stays null until
 * setChannelId is called.
 */
package com.nd.hy.ele.android.search.view.aggregate;

/**
 * 聚合搜索的共享状态：当前搜索的频道
 */
public final class AggregationSearchHelper {

    private static final AggregationSearchHelper INSTANCE = new AggregationSearchHelper();

    /**
     * volatile, so a value set on one thread is seen by reads on another.
     */
    private volatile String mChannelId;

    private AggregationSearchHelper() {
    }

    public static AggregationSearchHelper getInstance() {
        return INSTANCE;
    }

    public String getChannelId() {
        return mChannelId;
    }

    public void setChannelId(String channelId) {
        mChannelId = channelId;
    }
}
