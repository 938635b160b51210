/*
 * A video item whose Builder puts the cover addresses into the inherited fields that the pager
 * reads.
 */
package com.nd.android.sdp.common.photoviewpager.pojo;

/**
 * 一个要浏览的视频：浏览中显示其封面大图
 */
public class VideoInfo extends Info {
    /** 视频文件的地址 */
    public String videoUrl;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        /**
         * build returns this same instance.
         */
        private final VideoInfo mInfo = new VideoInfo();

        public Builder videoUrl(String videoUrl) {
            mInfo.videoUrl = videoUrl;
            return this;
        }

        /** 封面大图 */
        public Builder bigthumb(String bigthumb) {
            // The cover goes into url, which the pager loads as the page image.
            mInfo.url = bigthumb;
            return this;
        }

        /** 封面缩略图 */
        public Builder thumb(String thumb) {
            // previewUrl is the value the thumbnail getter is asked about.
            mInfo.previewUrl = thumb;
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

        public VideoInfo build() {
            return mInfo;
        }
    }
}
