package com.nd.android.sdp.common.photopicker.entity;

/**
 * 相册里的一张图片
 */
public class Photo {
    private final String mPath;

    public Photo(String path) {
        mPath = path;
    }

    public String getPath() {
        return mPath;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Photo && mPath.equals(((Photo) o).mPath);
    }

    @Override
    public int hashCode() {
        return mPath.hashCode();
    }
}
