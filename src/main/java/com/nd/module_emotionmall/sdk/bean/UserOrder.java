/*
 * One order entry from the mall, naming the ordered package by pkg_id.
 */
package com.nd.module_emotionmall.sdk.bean;

/**
 * 用户对一个表情包的订单
 */
public class UserOrder {

    public String pkg_id;
}
