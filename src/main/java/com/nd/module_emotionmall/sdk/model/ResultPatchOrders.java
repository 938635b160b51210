/*
 * Response listing the user's orders, one UserOrder per package.
 */
package com.nd.module_emotionmall.sdk.model;

import com.nd.module_emotionmall.sdk.bean.UserOrder;

import java.util.List;

/**
 * 用户的订单
 */
public class ResultPatchOrders {

    private List<UserOrder> items;

    public List<UserOrder> getItems() {
        return items;
    }
}
