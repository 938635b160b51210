/*
 * Image tile that uploads a compressed copy. On subscription it scales the source image into a
 * fixed compressed location once, points the upload location at that copy, and then hands over to
 * the base upload. A click opens the photo viewer with either the local image or the full remote
 * image.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tile.impl;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.android.sdp.common.photopicker.utils.Utils;
import com.nd.android.sdp.im.common.lib.pictureviewer.PhotoViewPagerActivity;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileRemovedListener;

import java.io.File;
import java.util.ArrayList;

import rx.Observable;
import rx.functions.Func0;

/**
 * IM的图片块：上传前把图片压缩到getCompressImageFolder()下的getCompressImageFileName()
 */
public abstract class BaseIMImageTile extends BaseAffixThumbTile {

    public BaseIMImageTile(@NonNull Context context, @NonNull IPlatter container, @NonNull File image, ITileRemovedListener removedListener) {
        super(context, container, image, removedListener);
    }

    public BaseIMImageTile(@NonNull Context context, @NonNull IPlatter container, @NonNull String dentryId, int thumbSize, ITileRemovedListener removedListener) {
        super(context, container, dentryId, thumbSize, removedListener);
    }

    /**
     * @return 大图的地址
     */
    protected abstract String getFullImageUrl();

    protected abstract String getCompressImageFolder();

    protected abstract String getCompressImageFileName();

    @Override
    public Observable<UploadProgress> getUploadObservable(@NonNull final Context context) {
        // Deferred so compression runs at subscription time, on the subscribing thread, rather
        // than when the observable is built.
        return Observable.defer(new Func0<Observable<UploadProgress>>() {
            @Override
            public Observable<UploadProgress> call() {
                File compressed = new File(getCompressImageFolder(), getCompressImageFileName());
                // An existing compressed file is reused, so a retry does not scale the image
                // again.
                if (!compressed.exists()) {
                    try {
                        Utils.scaleImage(context, getPath(), compressed.getPath());
                    } catch (Exception e) {
                        // A failed compression is not fatal; the upload still goes ahead with
                        // whatever file the base chooses.
                        e.printStackTrace();
                    }
                }
                // The store location is switched only if a compressed file now exists; otherwise
                // the base uploads mFilePath or an earlier stored copy.
                if (compressed.exists()) {
                    mFolderName = compressed.getParent();
                    mFileName = compressed.getName();
                }
                // The base upload is deferred too and reads the store location through
                // getStoreFolder and getStoreName, so the assignment above takes effect.
                return BaseIMImageTile.super.getUploadObservable(context);
            }
        });
    }

    /**
     * 点击看大图（IM的图片浏览）：本地的图片，或getFullImageUrl()
     */
    @Override
    protected void procClickOnExistFile(String path) {
        showImage(path);
    }

    @Override
    protected void procClickOnNotExistFile() {
        showImage(getFullImageUrl());
    }

    private void showImage(String image) {
        ArrayList<String> images = new ArrayList<>();
        images.add(image);
        // A list of one image, opened at index 0.
        PhotoViewPagerActivity.startPhotoViewer(getContext(), images, 0);
    }
}
