/*
 * Jackson response holding how many flowers can still be sent.
 */
package com.nd.android.backpacksystem.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 今天还能给一个用户送的鲜花数
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FlowerValidCountInfo {

    @JsonProperty("valid_count")
    private int validCount;

    public int getValidCount() {
        return validCount;
    }
}
