/*
 * Serializable arguments and result of the image viewer: an image list, a 1-based start index and
 * a delete flag. The Builder fills one instance in place, and build returns that same instance.
 * The viewer marks images DELETED and sends the whole object back, so callers read deletions from
 * the returned object's images.
 */
package com.nd.hy.android.image.viewer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 看图的参数与结果：图片（浏览中删除的标为 DELETED）、先显示第几张（自 1 起）、能否删除
 */
public class ImageConfig implements Serializable {

    public enum ImageState {
        NORMAL, DELETED
    }

    private final List<Image> mImages = new ArrayList<>();
    /**
     * 1-based: the viewer subtracts 1 before showing, so the default 1 opens the first image.
     */
    private int mCurrentIndex = 1;
    private boolean mDeletable;

    public List<Image> getImages() {
        return mImages;
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    public boolean isDeletable() {
        return mDeletable;
    }

    public static class Image implements Serializable {
        private final String mUrl;
        /**
         * Each image starts NORMAL; the viewer's delete button is what sets DELETED.
         */
        private ImageState mImageState = ImageState.NORMAL;

        public Image(String url) {
            mUrl = url;
        }

        public String getUrl() {
            return mUrl;
        }

        public ImageState getImageState() {
            return mImageState;
        }

        public void setImageState(ImageState imageState) {
            mImageState = imageState;
        }
    }

    public static class Builder {
        private final ImageConfig mConfig = new ImageConfig();

        public Builder addImages(List<Image> images) {
            // Appends in order; a second call keeps the images from both lists.
            mConfig.mImages.addAll(images);
            return this;
        }

        public Builder setCurrentIndex(int currentIndex) {
            mConfig.mCurrentIndex = currentIndex;
            return this;
        }

        public Builder setDeletable(boolean deletable) {
            mConfig.mDeletable = deletable;
            return this;
        }

        public ImageConfig build() {
            return mConfig;
        }
    }
}
