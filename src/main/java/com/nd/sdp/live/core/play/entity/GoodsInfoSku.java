/*
 * Holds one sku of a gift with its list of prices; unknown fields are ignored.
 */
package com.nd.sdp.live.core.play.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * A sku of a gift, with its prices.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GoodsInfoSku {

    private List<GoodsInfoPrice> price;

    public List<GoodsInfoPrice> getPrice() {
        return price;
    }

    public void setPrice(List<GoodsInfoPrice> price) {
        this.price = price;
    }
}
