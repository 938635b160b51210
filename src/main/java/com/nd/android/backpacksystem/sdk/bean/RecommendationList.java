/*
 * Jackson response listing recommended user ids.
 */
package com.nd.android.backpacksystem.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 推荐送花的用户：{"uids":["2002",...]}
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RecommendationList {

    @JsonProperty("uids")
    private List<String> uids;

    public List<String> getUids() {
        return uids;
    }
}
