/*
 * An immutable, serializable pair of a tag id and an int sort type. Both are set once in the
 * constructor and read back through two getters.
 */
package com.nd.hy.android.e.exam.center.main.config;

import java.io.Serializable;

/**
 * 跳转到测评中心列表时的筛选条件：标签与排序方式
 */
public class ConditionConfig implements Serializable {

    private final String mTagId;
    private final int mSortType;

    public ConditionConfig(String tagId, int sortType) {
        mTagId = tagId;
        mSortType = sortType;
    }

    public String getTagId() {
        return mTagId;
    }

    public int getSortType() {
        return mSortType;
    }
}
