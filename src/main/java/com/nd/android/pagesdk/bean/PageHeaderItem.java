/*
 * Jackson-bound header statistic whose name, value and icon are all kept as strings; unknown
 * fields are ignored, and the class has setters only, no getters.
 */
package com.nd.android.pagesdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 页头的一个统计项：名字、值与图标
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PageHeaderItem {

    @JsonProperty("name")
    private String name;
    @JsonProperty("value")
    private String value;
    @JsonProperty("icon")
    private String icon;

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
