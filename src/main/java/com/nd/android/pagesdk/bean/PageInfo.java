/*
 * Root object the page service returns, bound by Jackson: the title plus categories in server
 * order; missing keys leave the fields null.
 */
package com.nd.android.pagesdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 一个个人页面：标题与分组的项
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PageInfo {

    @JsonProperty("page_title")
    private String pageTitle;
    @JsonProperty("categories")
    private List<PageCategory> categories;

    public String getPageTitle() {
        return pageTitle;
    }

    public List<PageCategory> getCategories() {
        return categories;
    }
}
