/*
 * Wraps the catalogs read from the items array of a JSON object; other keys are ignored, and items
 * stays null when the key is absent.
 */
package com.nd.module_cloudalbum.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_cloudalbum.sdk.bean.Catalog;

import java.util.List;

/**
 * 相册目录列表。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetCatalogs {

    @JsonProperty("items")
    private List<Catalog> items;

    public List<Catalog> getItems() {
        return items;
    }
}
