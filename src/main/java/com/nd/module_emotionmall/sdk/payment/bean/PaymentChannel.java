/*
 * A payment channel identified only by its text value.
 */
package com.nd.module_emotionmall.sdk.payment.bean;

/**
 * 支付渠道
 */
public class PaymentChannel {

    public String value;
}
