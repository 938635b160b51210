/*
 * Immutable path-plus-type value; the one-argument constructor makes an image.
 */
package com.nd.android.sdp.common.photopicker.entity;

/**
 * 相册里的一张图片（或可选视频时的一段视频）
 */
public class Photo implements IPickerData {
    private final String mPath;
    private final MediaType mMediaType;

    public Photo(String path) {
        this(path, MediaType.IMAGE);
    }

    public Photo(String path, MediaType mediaType) {
        mPath = path;
        mMediaType = mediaType;
    }

    @Override
    public String getPath() {
        return mPath;
    }

    @Override
    public MediaType getMediaType() {
        return mMediaType;
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hash use only the path, so an image and a video with the same path count as
        // one item; the path must be non-null or these methods throw.
        return o instanceof Photo && mPath.equals(((Photo) o).mPath);
    }

    @Override
    public int hashCode() {
        return mPath.hashCode();
    }
}
