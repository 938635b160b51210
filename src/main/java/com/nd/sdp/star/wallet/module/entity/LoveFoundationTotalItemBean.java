/*
 * Jackson bean for one entry of the total_amount array in QueryPersonalDonateAmountResultInfo.
 * Fields missing from the response stay null, and unknown ones are skipped.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One currency of the love foundation total: its code (CHANNEL_CASH, CHANNEL_EMONEY), amount and icon.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoveFoundationTotalItemBean {

    private String currency;
    /**
     * Kept as the response's string, with no numeric parsing here.
     */
    private String amount;
    private String pic;

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
