/*
 * Serves as the JSON body for sending flowers to several users and as the parsed answer of the
 * rebate query; each entry in items pairs a user id with an amount.
 */
package com.nd.android.backpacksystem.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * 一次给多人送花：每人送的数量
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SendFlowerPostData {

    @JsonProperty("addition")
    private String addition;
    @JsonProperty("language")
    private String language;
    /**
     * The getter and setter share this field, so Jackson uses the name "plat_from" when writing
     * and when reading.
     */
    @JsonProperty("plat_from")
    private String platFrom;
    @JsonProperty("rebate_flower_amount")
    private int rebateFlowerAmount;
    @JsonProperty("items")
    private List<SendFlowerPostDataItem> items = new ArrayList<SendFlowerPostDataItem>();

    public String getAddition() {
        return addition;
    }

    public void setAddition(String addition) {
        this.addition = addition;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getPlatFrom() {
        return platFrom;
    }

    public void setPlatFrom(String platFrom) {
        this.platFrom = platFrom;
    }

    /**
     * @return 这一组回赠的鲜花总数
     */
    public int getRebateFlowerAmount() {
        return rebateFlowerAmount;
    }

    public void setRebateFlowerAmount(int rebateFlowerAmount) {
        this.rebateFlowerAmount = rebateFlowerAmount;
    }

    public List<SendFlowerPostDataItem> getItems() {
        return items;
    }

    public void setItems(List<SendFlowerPostDataItem> items) {
        this.items = items;
    }

    /**
     * One recipient; for example {"uid":2002,"amount":3} sends three flowers to user 2002.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class SendFlowerPostDataItem {
        @JsonProperty("uid")
        private long uid;
        @JsonProperty("amount")
        private int amount;

        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }
    }
}
