/*
 * Maps the answering mode to the string carried in the response_type page parameter.
 */
package com.nd.hy.android.e.exam.center.main.common.type;

/**
 * 作答方式：常规作答、单题（刷题）模式或闯关
 */
public enum MeasureResponseType {
    NORMAL_RESPONSE("normal"),
    BRUSH("brush"),
    PASS_BARRIER("pass_barrier");

    private final String mValue;

    MeasureResponseType(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }

    /**
     * @return 页面参数 response_type 对应的方式，不认识时为常规作答
     */
    public static MeasureResponseType valueOfType(String value) {
        for (MeasureResponseType type : values()) {
            if (type.getValue().equals(value)) {
                return type;
            }
        }
        // Reached for null and unrecognised strings alike, because equals never matches null.
        return NORMAL_RESPONSE;
    }
}
