/*
 * Fields shared by browsed items: the pager loads url and looks up previewUrl for the thumbnail.
 * Serializable so lists fit in fragment arguments.
 */
package com.nd.android.sdp.common.photoviewpager.pojo;

import java.io.Serializable;

/**
 * 大图浏览中的一项（图片或视频）
 */
public abstract class Info implements Serializable {
    /** 大图地址 */
    public String url;
    /** 缩略图地址 */
    public String previewUrl;
    public String md5;
    /** 文件大小，未知时为 0 */
    public long size;

    public String getUrl() {
        return url;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }
}
