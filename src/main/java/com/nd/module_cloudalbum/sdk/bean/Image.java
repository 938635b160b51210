/*
 * Describes one picture in the content service, read from and written to JSON by Jackson, with
 * null fields left out of the output. The two local paths carry @JsonIgnore, so they never come
 * from or go to JSON and only hold where a synced copy lies on the device. Setters let callers
 * fill an Image field by field, and Serializable lets it travel through a Parcel inside Photo.
 */
package com.nd.module_cloudalbum.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 图片bean：内容服务中的图片（src 为 dentry://{dentry id}）及其大小。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class Image implements Serializable {

    /**
     * ImageUtils2.getImageUrl turns this source into a download URL for a chosen width.
     */
    @JsonProperty("src")
    private String src;

    @JsonProperty("md5")
    private String md5;

    @JsonProperty("mime")
    private String mime;

    @JsonProperty("width")
    private int width;

    @JsonProperty("height")
    private int height;

    @JsonProperty("size")
    private long size;

    /** 同步到本地的原图与缩略图路径，没有同步时为 null */
    @JsonIgnore
    private String syncLocalPath;

    @JsonIgnore
    private String syncThumbLocalPath;

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getMime() {
        return mime;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getSyncLocalPath() {
        return syncLocalPath;
    }

    public String getSyncThumbLocalPath() {
        return syncThumbLocalPath;
    }
}
