/*
 * Holds one catalog of the business albums as read from JSON: a numeric id, a title and a cover
 * image. ClassItemClickListener reads the id and title to switch the catalog that is shown.
 */
package com.nd.module_cloudalbum.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 相册目录bean（公司相册的分类）。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Catalog {

    @JsonProperty("catalog_id")
    private long catalogId;

    @JsonProperty("title")
    private String title;

    /** 封面 */
    @JsonProperty("image")
    private Image image;

    public long getCatalog_id() {
        return catalogId;
    }

    public String getTitle() {
        return title;
    }

    public Image getImage() {
        return image;
    }
}
