package com.nd.sdp.android.ele.common.ui.filter.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 一组平铺的可选值，单选或多选
 */
public class SingleFilterCondition extends AbsFilterCondition {

    private boolean mMultiMode;
    private boolean mShowFoldButton;
    private List<ConditionTreeNode> mData = new ArrayList<>();

    public SingleFilterCondition setMultiMode(boolean multiMode) {
        mMultiMode = multiMode;
        return this;
    }

    /**
     * 值较多时可收起
     */
    public SingleFilterCondition setShowFoldButton(boolean showFoldButton) {
        mShowFoldButton = showFoldButton;
        return this;
    }

    public SingleFilterCondition setKey(String key) {
        mKey = key;
        return this;
    }

    public SingleFilterCondition setTitle(String title) {
        mTitle = title;
        return this;
    }

    public SingleFilterCondition setData(List<ConditionTreeNode> data) {
        mData = data;
        return this;
    }

    public boolean isMultiMode() {
        return mMultiMode;
    }

    public boolean isShowFoldButton() {
        return mShowFoldButton;
    }

    public List<ConditionTreeNode> getData() {
        return mData;
    }
}
