/*
 * Immutable, Serializable pair of paths, one for a recorded video file and one for its thumbnail
 * image. Both are set once in the constructor, and their values are not checked.
 */
package com.nd.android.social.mediaRecorder.bean;

import java.io.Serializable;

/**
 * 录好的视频：视频文件与其缩略图
 */
public class VideoInfo implements Serializable {
    private final String mVideoFilePath;
    private final String mVideoThumbImgPath;

    public VideoInfo(String videoFilePath, String videoThumbImgPath) {
        mVideoFilePath = videoFilePath;
        mVideoThumbImgPath = videoThumbImgPath;
    }

    public String getVideoFilePath() {
        return mVideoFilePath;
    }

    public String getVideoThumbImgPath() {
        return mVideoThumbImgPath;
    }
}
