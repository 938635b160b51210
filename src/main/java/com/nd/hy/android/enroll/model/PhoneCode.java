/*
 * Request body for an SMS code: the phone number, serialized as a JSON number under "mobile".
 */
package com.nd.hy.android.enroll.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 请求短信验证码的手机号
 */
public class PhoneCode {

    @JsonProperty("mobile")
    private final long mMobile;

    public PhoneCode(long mobile) {
        mMobile = mobile;
    }
}
