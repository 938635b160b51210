/*
 * Purpose of an SMS code; getOpType gives the op_type string that sendSMSCodeToUser sends, login
 * or bind.
 */
package com.nd.smartcan.accountclient.core;

/**
 * 短信验证码的用途
 */
public enum SMSOpType {
    /**
     * 短信登录
     */
    SMSLOGIN("login"),
    /**
     * 绑定手机
     */
    BIND("bind");

    private final String mOpType;

    SMSOpType(String opType) {
        mOpType = opType;
    }

    /**
     * @return 请求中的 op_type
     */
    public String getOpType() {
        return mOpType;
    }
}
