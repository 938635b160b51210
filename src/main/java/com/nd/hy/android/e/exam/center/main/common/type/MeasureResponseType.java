package com.nd.hy.android.e.exam.center.main.common.type;

/**
 * 作答方式：常规作答或单题（刷题）模式
 */
public enum MeasureResponseType {
    NORMAL_RESPONSE("normal"),
    BRUSH("brush");

    private final String mValue;

    MeasureResponseType(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }
}
