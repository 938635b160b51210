/*
 * Holds one group of apps parsed from JSON by Jackson, with unknown keys ignored.
 */
package com.nd.android.appbox.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 应用分组：组名与其应用
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppCategory {

    @JsonProperty("category_name")
    private String categoryName;
    @JsonProperty("apps")
    private List<AppCategoryItem> categoryItemList;

    /**
     * Jackson uses this no-argument constructor to create the object before it fills the annotated
     * fields.
     */
    public AppCategory() {
    }

    public AppCategory(String categoryName, List<AppCategoryItem> categoryItemList) {
        this.categoryName = categoryName;
        this.categoryItemList = categoryItemList;
    }

    public String getCategoryName() {
        return categoryName;
    }

    /**
     * Null when the JSON has no "apps" key, so check it before iterating.
     */
    public List<AppCategoryItem> getCategoryItemList() {
        return categoryItemList;
    }
}
