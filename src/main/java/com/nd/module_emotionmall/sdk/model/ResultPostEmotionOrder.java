/*
 * Order response carrying the payment parameters as one string.
 */
package com.nd.module_emotionmall.sdk.model;

/**
 * 下单的结果：交给支付的参数
 */
public class ResultPostEmotionOrder {

    public String pay_params;
}
