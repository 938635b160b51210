/*
 * Tile whose thumbnail is a separate file, local or on the content service, and is uploaded apart
 * from the main file.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tile.impl;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ThumbFile;

import java.io.File;

import rx.Observable;

/**
 * 缩略图为另一文件的块（视频），缩略图单独上传
 */
public abstract class BaseIndividualThumbTile extends BaseThumbTile {

    public BaseIndividualThumbTile(@NonNull Context context, @NonNull IPlatter container, @NonNull File raw, @NonNull File thumb) {
        // No removal listener is passed by either constructor.
        super(context, container, raw, null);
        mThumbFile = new ThumbFile(thumb.getPath());
    }

    public BaseIndividualThumbTile(@NonNull Context context, @NonNull IPlatter container, @NonNull String rawDentryId, @NonNull String thumbDentryId, int thumbSize) {
        super(context, container, rawDentryId, null);
        mThumbFile = new ThumbFile(thumbDentryId, thumbSize);
    }

    /**
     * 上传缩略图，已上传过时为空
     */
    protected Observable<UploadProgress> getPreviewUploadObservable() {
        // empty() completes at once, so callers can concat this before the main upload in every
        // case; a thumbnail built from a non-empty dentry id skips the upload.
        return mThumbFile.isNeedUpload() ? mThumbFile.getUploadObservable(getContext()) : Observable.<UploadProgress>empty();
    }
}
