/*
 * Plain holder for the bill query, which BillRequestService turns into query parameters. Numbers
 * left unset stay 0 and are still sent. Channel and currency strings that are unset or empty leave
 * those filters off the request.
 */
package com.nd.sdp.star.wallet.module.entity;

/**
 * The bill query: the month, the channel and currency filters (empty for all), the row offset and the page size.
 */
public class LoveDonateQueryParam {

    /**
     * Sent unchanged as page=; BillRequestService does no arithmetic on it.
     */
    private int page;
    private int rows;
    private int year;
    private int month;
    private String channel;
    private String currency;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
