/*
 * Jackson-mapped prize, also used as an entry in a record's optional prizes. It is read-only once
 * parsed, with a getter for every field, and unknown JSON keys are ignored.
 */
package com.nd.android.lottery.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 一个奖品：类型 1 实物，2、4 虚拟（直接到账）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Prize {

    /**
     * Each field uses the same JSON name as the matching field of LotteryRecord.
     */
    @JsonProperty("prize_id")
    private long prizeId;
    @JsonProperty("prize_name")
    private String prizeName;
    @JsonProperty("image_id")
    private String imageId;
    @JsonProperty("type")
    private int type;
    @JsonProperty("claim_message")
    private String claimMessage;
    @JsonProperty("comment")
    private String comment;
    @JsonProperty("select_desc")
    private String selectDesc;

    public long getPrizeId() {
        return prizeId;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public String getImageId() {
        return imageId;
    }

    public int getType() {
        return type;
    }

    public String getClaimMessage() {
        return claimMessage;
    }

    public String getComment() {
        return comment;
    }

    public String getSelectDesc() {
        return selectDesc;
    }
}
