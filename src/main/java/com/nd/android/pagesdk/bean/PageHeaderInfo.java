/*
 * Jackson-bound header holding PageHeaderItem entries under "items"; it exposes only a setter, so
 * code here can fill it but not read it back.
 */
package com.nd.android.pagesdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 页头的统计项
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PageHeaderInfo {

    @JsonProperty("items")
    private List<PageHeaderItem> items;

    public void setItems(List<PageHeaderItem> items) {
        this.items = items;
    }
}
