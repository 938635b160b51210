/*
 * A picture item, built either by the constructor or by the Builder, which fills a single instance
 * and returns that same object from build.
 */
package com.nd.android.sdp.common.photoviewpager.pojo;

/**
 * 一张要浏览的图片
 */
public class PicInfo extends Info {
    /** 原图地址，没有原图时为 null */
    public String origUrl;

    public PicInfo(String url, String previewUrl, String md5, long size) {
        this.url = url;
        this.previewUrl = previewUrl;
        this.md5 = md5;
        this.size = size;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        /**
         * Starts with null addresses and size 0; fields not set keep these values.
         */
        private final PicInfo mInfo = new PicInfo(null, null, null, 0);

        public Builder url(String url) {
            mInfo.url = url;
            return this;
        }

        public Builder previewUrl(String previewUrl) {
            mInfo.previewUrl = previewUrl;
            return this;
        }

        public Builder origUrl(String origUrl) {
            mInfo.origUrl = origUrl;
            return this;
        }

        public Builder md5(String md5) {
            mInfo.md5 = md5;
            return this;
        }

        public Builder size(long size) {
            mInfo.size = size;
            return this;
        }

        public PicInfo build() {
            return mInfo;
        }
    }
}
