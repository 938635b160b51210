/*
 * Holds one microblog attachment and turns its dentryId into content-service download addresses
 * through CsManager, either the full file or the SIZE_160 size.
 */
package com.nd.android.weiboui.bean;

import com.nd.smartcan.content.CsManager;

/**
 * 微博的一个多媒体附件：图片（type 0）、语音（1）或视频（2）。uri 为 dentryId，本地的微博为文件路径
 */
public class AttachInfo {

    public static final int TYPE_PICTURE = 0;
    public static final int TYPE_AUDIO = 1;
    public static final int TYPE_VIDEO = 2;

    public int type;
    /** 图片的格式，如 jpg、gif */
    public String imageExt;
    public long size;
    public int width;
    public int height;
    /** 语音、视频的时长（秒） */
    public int duration;

    /**
     * Fixed at construction; both address methods below pass it to CsManager as it stands.
     */
    private final String uri;
    /** 视频封面的 dentryId（本地为路径） */
    private String thumbUri;

    public AttachInfo(int type, String uri) {
        this.type = type;
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public String getThumbUri() {
        return thumbUri;
    }

    public void setThumbUri(String thumbUri) {
        this.thumbUri = thumbUri;
    }

    public String getImageOriginal() {
        return CsManager.getDownCsUrlByRangeDen(uri);
    }

    /**
     * Same address as getImageOriginal, but with the SIZE_160 size requested.
     */
    public String getImageThumbUrl() {
        return CsManager.getDownCsUrlByRangeDen(uri, CsManager.CS_FILE_SIZE.SIZE_160);
    }
}
