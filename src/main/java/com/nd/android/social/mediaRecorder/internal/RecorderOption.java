/*
 * Carries video recording settings as a Serializable value: width and height are fixed at
 * construction, while the exactness flag, the duration bounds and the output and thumbnail paths
 * are set afterwards through setters.
 */
package com.nd.android.social.mediaRecorder.internal;

import java.io.Serializable;

/**
 * 录像的设置：尺寸、时长（秒）与输出路径
 */
public class RecorderOption implements Serializable {
    private final int mWidth;
    private final int mHeight;
    private boolean mIsExactly;
    /**
     * Zero until setMaxVideoDuration is called, and neither duration setter compares the two
     * bounds.
     */
    private int mMaxVideoDuration;
    private int mMinVideoDuration;
    private String mVideoOutputPath;
    private String mVideoThumbPath;

    public RecorderOption(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public void setIsExactly(boolean isExactly) {
        mIsExactly = isExactly;
    }

    public int getMaxVideoDuration() {
        return mMaxVideoDuration;
    }

    public void setMaxVideoDuration(int maxVideoDuration) {
        mMaxVideoDuration = maxVideoDuration;
    }

    public void setMinVideoDuration(int minVideoDuration) {
        mMinVideoDuration = minVideoDuration;
    }

    public void setVideoOutputPath(String videoOutputPath) {
        mVideoOutputPath = videoOutputPath;
    }

    public void setVideoThumbPath(String videoThumbPath) {
        mVideoThumbPath = videoThumbPath;
    }
}
