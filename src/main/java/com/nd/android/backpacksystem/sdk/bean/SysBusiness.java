/*
 * One system business entry, id and name, parsed by Jackson.
 */
package com.nd.android.backpacksystem.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 一项系统业务
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SysBusiness {

    @JsonProperty("id")
    private long id;
    @JsonProperty("name")
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
