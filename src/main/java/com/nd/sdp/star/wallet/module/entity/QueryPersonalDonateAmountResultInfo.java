/*
 * Jackson bean for the response of BillRequestService.queryTotalAmount. The getter name makes the
 * JSON key total_amount, and the array stays null when that key is absent.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The user's donation totals, one item per currency.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class QueryPersonalDonateAmountResultInfo {

    private LoveFoundationTotalItemBean[] total_amount;

    public LoveFoundationTotalItemBean[] getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(LoveFoundationTotalItemBean[] total_amount) {
        this.total_amount = total_amount;
    }
}
