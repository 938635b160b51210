/*
 * Jackson bean for the response of BillRequestService.queryBills. Each array stays null when its
 * key is absent from the JSON, so callers must check it before use.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One page of a month's donations, with the month's count and sums and the filter options.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PersonalDonateResultInfo {

    /**
     * This can be larger than rows.length, because rows holds only one page.
     */
    private int count;
    /**
     * Both filter lists hold code and name pairs, and an OptionPopup takes such an array directly.
     */
    private PersonalDonateItem[] channels;
    private PersonalDonateItem[] currencies;
    private PersonalDonateRowsItem[] rows;
    private PersonalDonateSum[] sum;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public PersonalDonateItem[] getChannels() {
        return channels;
    }

    public void setChannels(PersonalDonateItem[] channels) {
        this.channels = channels;
    }

    public PersonalDonateItem[] getCurrencies() {
        return currencies;
    }

    public void setCurrencies(PersonalDonateItem[] currencies) {
        this.currencies = currencies;
    }

    public PersonalDonateRowsItem[] getRows() {
        return rows;
    }

    public void setRows(PersonalDonateRowsItem[] rows) {
        this.rows = rows;
    }

    public PersonalDonateSum[] getSum() {
        return sum;
    }

    public void setSum(PersonalDonateSum[] sum) {
        this.sum = sum;
    }
}
