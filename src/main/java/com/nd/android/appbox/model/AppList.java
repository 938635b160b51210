/*
 * Top-level app list response parsed by Jackson: the "items" array becomes the category list.
 */
package com.nd.android.appbox.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 用户的应用列表：按分组
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppList {

    @JsonProperty("items")
    private List<AppCategory> categoryList;

    public List<AppCategory> getCategoryList() {
        // Null when the response has no "items" key.
        return categoryList;
    }
}
