/*
 * Jackson-bound group of page items; a group without "items" leaves getItemInfos null rather than
 * empty, so callers must check.
 */
package com.nd.android.pagesdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 页面的一个分组：组名（可空）与其项
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PageCategory {

    @JsonProperty("category_name")
    private String categoryName;
    @JsonProperty("items")
    private List<PageCategoryItem> itemInfos;

    public String getCategoryName() {
        return categoryName;
    }

    public List<PageCategoryItem> getItemInfos() {
        return itemInfos;
    }
}
