/*
 * Jackson-mapped prize summary with public fields; unknown keys are ignored, and image_id is read
 * into imageId.
 */
package com.nd.android.u.tast.lottery.dataStructure;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 一类奖品及其中奖人数
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Prize {

    @JsonProperty("prize_name")
    public String prize_name;
    @JsonProperty("prize_num")
    public int prize_num;
    @JsonProperty("image_id")
    public String imageId;
}
