/*
 * Holds the picker's options as a Serializable value so they can travel in an intent extra. Fields
 * are set only through Builder, whose build() returns the same instance it has been filling, so
 * setter calls after build() still change that config. Defaults are at most 9 items and 9 videos,
 * no camera cell, no video, and the original option shown but not pre-checked.
 */
package com.nd.android.sdp.common.photopicker;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 图片选择器的设置，随 Intent 的 "CONFIG" 传给 PhotoPickerActivity
 */
public class PickerConfig implements Serializable {
    /** 没有设置最多张数时的上限 */
    public static final int DEFAULT_MAX_COUNT = 9;

    private int mMaxCount = DEFAULT_MAX_COUNT;
    private ArrayList<String> mChooseImages = new ArrayList<String>();
    private boolean mShowCamera;
    private boolean mVideo;
    /**
     * A string resource id that the adapter uses as the button label before the count.
     */
    private int mDoneTextRes = R.string.picker_done;
    private boolean mSelectImagesOriginal;
    /**
     * The adapter checks this only for video items, as a limit inside mMaxCount rather than added
     * to it.
     */
    private int mVideoMaxCount = DEFAULT_MAX_COUNT;
    private boolean mNeedOriginal = true;

    public int getMaxCount() {
        return mMaxCount;
    }

    public ArrayList<String> getChooseImages() {
        return mChooseImages;
    }

    public boolean isShowCamera() {
        return mShowCamera;
    }

    public boolean isVideo() {
        return mVideo;
    }

    public int getDoneTextRes() {
        return mDoneTextRes;
    }

    public boolean isSelectImagesOriginal() {
        return mSelectImagesOriginal;
    }

    /** 可选视频时最多选几段视频 */
    public int getVideoMaxCount() {
        return mVideoMaxCount;
    }

    /** 是否显示“原图”选项 */
    public boolean isNeedOriginal() {
        return mNeedOriginal;
    }

    public static class Builder {
        private final PickerConfig mConfig = new PickerConfig();

        /** 0 或更小时保留默认上限 */
        public Builder setMaxCount(int maxCount) {
            // E.g. setMaxCount(0) leaves the limit at 9, while setMaxCount(3) sets 3.
            if (maxCount > 0) {
                mConfig.mMaxCount = maxCount;
            }
            return this;
        }

        /** 已经选中的图片 */
        public Builder setChooseImages(ArrayList<String> chooseImages) {
            // A null list becomes empty so the activity can loop over it without checks; a
            // non-null list is stored as given, not copied.
            mConfig.mChooseImages = chooseImages == null ? new ArrayList<String>() : chooseImages;
            return this;
        }

        public Builder setShowCamera(boolean showCamera) {
            mConfig.mShowCamera = showCamera;
            return this;
        }

        public Builder setVideo(boolean video) {
            mConfig.mVideo = video;
            return this;
        }

        /** 完成按钮的文字 */
        public Builder setDoneTextRes(int doneTextRes) {
            mConfig.mDoneTextRes = doneTextRes;
            return this;
        }

        /** 是否先选中“原图” */
        public Builder setSelectImagesOriginal(boolean selectImagesOriginal) {
            mConfig.mSelectImagesOriginal = selectImagesOriginal;
            return this;
        }

        public Builder setVideoMaxCount(int videoMaxCount) {
            // Stored as given; with 0 the adapter refuses any video, since 0 selected videos
            // already reaches the limit.
            mConfig.mVideoMaxCount = videoMaxCount;
            return this;
        }

        public Builder setNeedOriginal(boolean needOriginal) {
            mConfig.mNeedOriginal = needOriginal;
            return this;
        }

        public PickerConfig build() {
            return mConfig;
        }
    }
}
