/*
 * One immutable pie slice. ReasonAnalysisPresenter makes one per reason with a positive count,
 * taking its color from a cycled table.
 */
package com.nd.ele.android.exp.wq.model;

/**
 * 饼图的一块：名称、数量与颜色
 */
public class PieData {

    private final String mName;
    private final int mValue;
    private final int mColor;

    public PieData(String name, int value, int color) {
        mName = name;
        mValue = value;
        mColor = color;
    }

    public String getName() {
        return mName;
    }

    public int getValue() {
        return mValue;
    }

    public int getColor() {
        return mColor;
    }
}
