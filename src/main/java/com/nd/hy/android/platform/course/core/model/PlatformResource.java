/*
 * Represents one catalog resource read by Jackson, with its title, type, uuid, download url and
 * downloadable flag. Type and uuid together form the key that download tasks and status entries
 * use.
 */
package com.nd.hy.android.platform.course.core.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 课程目录中的一个资源：uuid 为资源内容的 id，url 为内容的下载地址，downloadable 为版权是否允许下载
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PlatformResource implements Serializable {

    @JsonProperty("resource_id")
    private String mResourceId;
    @JsonProperty("title")
    private String mTitle;
    @JsonProperty("type")
    private ResourceType mType;
    /**
     * original_type is kept as a raw number next to the mapped type and is not interpreted here.
     */
    @JsonProperty("original_type")
    private int mOriginalType;
    @JsonProperty("uuid")
    private String mUuid;
    @JsonProperty("url")
    private String mUrl;
    /**
     * Stays false when the JSON leaves the field out.
     */
    @JsonProperty("downloadable")
    private boolean mDownloadable;

    public String getResourceId() {
        return mResourceId;
    }

    public String getTitle() {
        return mTitle;
    }

    public ResourceType getType() {
        return mType;
    }

    public int getOriginalType() {
        return mOriginalType;
    }

    public String getUuid() {
        return mUuid;
    }

    public String getUrl() {
        return mUrl;
    }

    public boolean isDownloadable() {
        return mDownloadable;
    }
}
