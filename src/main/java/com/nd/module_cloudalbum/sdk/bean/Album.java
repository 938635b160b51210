/*
 * Holds one album as read from JSON by Jackson, which fills the private fields by their JSON key
 * names and skips keys it does not know. Only getters exist, so the values cannot be changed
 * through this class once it is built.
 */
package com.nd.module_cloudalbum.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 相册bean。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Album {

    @JsonProperty("album_id")
    private String albumId;

    @JsonProperty("title")
    private String title;

    /** 封面 */
    @JsonProperty("image")
    private Image image;

    /**
     * Stays 0 when the JSON has no photos_num key, since Jackson leaves an absent primitive at its
     * default.
     */
    @JsonProperty("photos_num")
    private long photosNum;

    /** 有更新的照片 */
    @JsonProperty("has_upgrade")
    private boolean hasUpgrade;

    /** 相册类别：1 默认相册，3 头像相册，其它为普通相册 */
    @JsonProperty("category")
    private int category;

    @JsonProperty("user_id")
    private String userId;

    public String getAlbumId() {
        return albumId;
    }

    public String getTitle() {
        return title;
    }

    public Image getImage() {
        return image;
    }

    public long getPhotosNum() {
        return photosNum;
    }

    public boolean isHasUpgrade() {
        return hasUpgrade;
    }

    public int getCategory() {
        return category;
    }

    public String getUserId() {
        return userId;
    }
}
