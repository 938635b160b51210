/*
 * Jackson bean whose snake_case getter and setter names give the JSON keys directly, such as
 * project_name and donate_time. BillDetailAdapter shows all four fields, joining amount and
 * currency_name with a space.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One donation of the bill list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PersonalDonateRowsItem {

    private String project_name;
    private String donate_time;
    /**
     * Kept as the string received, so the adapter shows it without any formatting.
     */
    private String amount;
    private String currency_name;

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public String getDonate_time() {
        return donate_time;
    }

    public void setDonate_time(String donate_time) {
        this.donate_time = donate_time;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCurrency_name() {
        return currency_name;
    }

    public void setCurrency_name(String currency_name) {
        this.currency_name = currency_name;
    }
}
