/*
 * One backpack item parsed by Jackson; only its amount is read.
 */
package com.nd.android.backpacksystem.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 背包中的一项物品
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Item {

    @JsonProperty("amount")
    private int amount;

    public int getAmount() {
        return amount;
    }
}
