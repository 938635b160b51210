/*
 * Wraps one page of albums, read from the items array of a JSON object; other keys are ignored,
 * and items stays null when the key is absent.
 */
package com.nd.module_cloudalbum.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_cloudalbum.sdk.bean.Album;

import java.util.List;

/**
 * 一页相册。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetAlbums {

    @JsonProperty("items")
    private List<Album> items;

    public List<Album> getItems() {
        return items;
    }
}
