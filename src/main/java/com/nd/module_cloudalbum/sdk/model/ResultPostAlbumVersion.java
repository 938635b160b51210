/*
 * Receives the album version response through Jackson, mapping the JSON "items" array to a list of
 * AlbumVersions. Other keys are ignored, and a missing array leaves the list null.
 */
package com.nd.module_cloudalbum.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_cloudalbum.sdk.bean.AlbumVersions;

import java.util.List;

/**
 * Describe:相册版本接口返回数据模型
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultPostAlbumVersion {

    @JsonProperty("items")
    /** 相册id和版本id数组 */
    private List<AlbumVersions> items;

    public List<AlbumVersions> getItems() {
        return items;
    }

    public void setItems(List<AlbumVersions> items) {
        this.items = items;
    }
}
