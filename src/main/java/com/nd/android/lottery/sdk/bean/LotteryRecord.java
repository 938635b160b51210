/*
 * Jackson-mapped win record carrying the prize won plus any optional prizes offered in its place;
 * unknown JSON keys are ignored. needPickPrize reports that a choice is still due only when more
 * than one optional prize is present. The setters cover the same prize fields as Prize, under the
 * same JSON names.
 */
package com.nd.android.lottery.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 一条中奖记录；带两个以上可选奖品时须先选一个
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LotteryRecord {

    @JsonProperty("id")
    private long id;
    @JsonProperty("turn_id")
    private long turnId;
    @JsonProperty("cate_id")
    private long cateId;
    @JsonProperty("prize_id")
    private long prizeId;
    @JsonProperty("prize_name")
    private String prizeName;
    @JsonProperty("image_id")
    private String imageId;
    @JsonProperty("type")
    private int type;
    /** 2 为已领取 */
    @JsonProperty("status")
    private int status;
    @JsonProperty("claim_message")
    private String claimMessage;
    @JsonProperty("comment")
    private String comment;
    @JsonProperty("select_desc")
    private String selectDesc;
    @JsonProperty("create_date")
    private long createDate;
    /**
     * Stays null when the JSON has no optional_prizes key.
     */
    @JsonProperty("optional_prizes")
    private List<Prize> optionalPrizes;

    /**
     * @return 是否还要从可选奖品中选一个
     */
    public boolean needPickPrize() {
        // Both null and a single prize give false; two or more optional prizes give true.
        return optionalPrizes != null && optionalPrizes.size() > 1;
    }

    public long getId() {
        return id;
    }

    public long getTurnId() {
        return turnId;
    }

    public long getCateId() {
        return cateId;
    }

    /**
     * prizeName, imageId, type, claimMessage, comment and selectDesc also have setters, so every
     * prize field can be replaced on the record after parsing.
     */
    public void setPrizeId(long prizeId) {
        this.prizeId = prizeId;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public String getClaimMessage() {
        return claimMessage;
    }

    public void setClaimMessage(String claimMessage) {
        this.claimMessage = claimMessage;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setSelectDesc(String selectDesc) {
        this.selectDesc = selectDesc;
    }

    public long getCreateDate() {
        return createDate;
    }

    public List<Prize> getOptionalPrizes() {
        return optionalPrizes;
    }

    public void setOptionalPrizes(List<Prize> optionalPrizes) {
        this.optionalPrizes = optionalPrizes;
    }
}
