/*
 * One page of system businesses parsed by Jackson.
 */
package com.nd.android.backpacksystem.sdk.dao;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.backpacksystem.sdk.bean.SysBusiness;

import java.util.ArrayList;
import java.util.List;

/**
 * 一页系统业务：{"items":[...]}
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SysBuniessList {

    @JsonProperty("items")
    private List<SysBusiness> items = new ArrayList<SysBusiness>();

    public List<SysBusiness> getItems() {
        return items;
    }
}
