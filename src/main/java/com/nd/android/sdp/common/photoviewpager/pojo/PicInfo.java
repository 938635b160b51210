package com.nd.android.sdp.common.photoviewpager.pojo;

import java.io.Serializable;

/**
 * 一张要浏览的图片
 */
public class PicInfo implements Serializable {
    /** 大图地址 */
    public String url;
    /** 缩略图地址 */
    public String previewUrl;
    public String md5;
    /** 文件大小，未知时为 0 */
    public long size;

    public PicInfo(String url, String previewUrl, String md5, long size) {
        this.url = url;
        this.previewUrl = previewUrl;
        this.md5 = md5;
        this.size = size;
    }
}
