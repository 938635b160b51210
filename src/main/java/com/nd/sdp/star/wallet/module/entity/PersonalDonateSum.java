/*
 * Jackson bean for one entry of the sum array in PersonalDonateResultInfo. The amount stays an
 * unparsed string.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A month's donated sum in one currency.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PersonalDonateSum {

    private String code;
    private String amount;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
