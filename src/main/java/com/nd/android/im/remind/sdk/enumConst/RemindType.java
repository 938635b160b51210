/*
 * Remind channels, written to and read from JSON as lowercase strings through the value getter and
 * the creator method.
 */
package com.nd.android.im.remind.sdk.enumConst;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * 提醒方式：应用内（闹钟弹窗）、短信、电话
 */
public enum RemindType {
    APP("app"), SMS("sms"), PHONE("phone");

    private final String mValue;

    RemindType(String value) {
        mValue = value;
    }

    @JsonValue
    public String getValue() {
        return mValue;
    }

    @JsonCreator
    public static RemindType fromValue(String value) {
        for (RemindType type : values()) {
            if (type.mValue.equalsIgnoreCase(value)) {
                return type;
            }
        }
        // Lookup ignores case: "SMS" gives SMS, while "email" or null fall back to APP.
        return APP;
    }
}
