package com.nd.sdp.android.ele.common.ui.filter.data;

/**
 * 条件中的一个可选值：显示 text，选中时结果中为 value
 */
public class ConditionTreeNode {

    private String mText;
    private String mValue;

    public ConditionTreeNode setText(String text) {
        mText = text;
        return this;
    }

    public ConditionTreeNode setValue(String value) {
        mValue = value;
        return this;
    }

    public String getText() {
        return mText;
    }

    public String getValue() {
        return mValue;
    }
}
