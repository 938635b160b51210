/*
 * Read-only bean that Jackson fills from one entry of a microblog's images array, skipping unknown
 * keys; its id also serves as the dentryId from which the original image address is built.
 */
package com.nd.android.weiboui.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.smartcan.content.CsManager;

/**
 * 微博的一张配图：dentryId、格式（如 gif）、宽高与大小
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MicroblogImage {

    /**
     * Passed unchanged to CsManager by getImageOriginal, and sent as the favorite's image by
     * FavoriteAsyncTask.
     */
    @JsonProperty("id")
    private String id;
    @JsonProperty("ext")
    private String ext;
    @JsonProperty("width")
    private int width;
    @JsonProperty("height")
    private int height;
    @JsonProperty("size")
    private long size;

    public String getId() {
        return id;
    }

    public String getExt() {
        return ext;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getSize() {
        return size;
    }

    /**
     * @return 原图的下载地址
     */
    public String getImageOriginal() {
        return CsManager.getDownCsUrlByRangeDen(id);
    }
}
