/*
 * Holds one price entry of a gift's sku; only new_price is read from the JSON.
 */
package com.nd.sdp.live.core.play.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A price of a gift's sku.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GoodsInfoPrice {

    private double new_price;

    public double getNew_price() {
        return new_price;
    }

    public void setNew_price(double new_price) {
        this.new_price = new_price;
    }
}
