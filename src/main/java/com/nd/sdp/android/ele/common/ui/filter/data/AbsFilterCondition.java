package com.nd.sdp.android.ele.common.ui.filter.data;

/**
 * 一个筛选条件：以 key 标识，以 title 显示
 */
public abstract class AbsFilterCondition {

    protected String mKey;
    protected String mTitle;

    public String getKey() {
        return mKey;
    }

    public String getTitle() {
        return mTitle;
    }
}
