/*
 * File tile that is either a local file or a content-service entry, and can upload itself. The
 * upload uses a stored copy under the store folder and name if one exists, else the original path,
 * and on success records the returned dentry id. Clicks branch on whether the local file exists,
 * and both cases are left to subclasses.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tile.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.nd.sdp.im.editwidget.filetransmit.Uploadable;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileRemovedListener;

import java.io.File;

import rx.Observable;
import rx.functions.Func0;

/**
 * 一个文件的块：本地文件（mFilePath）或内容服务上的文件（mDentryID），可上传
 */
public abstract class BaseTransmittableTile extends BaseTile implements Uploadable {
    /**
     * Empty for tiles built from a dentry id.
     */
    protected String mFilePath = "";
    /**
     * For tiles built from a local file, empty until an upload finishes.
     */
    protected String mDentryID = "";
    /**
     * 上传的本地文件（如压缩后的副本）所在目录与文件名，未设时上传mFilePath
     */
    protected String mFolderName = "";
    protected String mFileName = "";

    public BaseTransmittableTile(@NonNull Context context, @NonNull IPlatter container, @NonNull File file) {
        super(context, container);
        mFilePath = file.getPath();
        // Starts as the original name; the upload still uses mFilePath unless mFolderName is also
        // set and that stored file exists.
        mFileName = file.getName();
    }

    public BaseTransmittableTile(@NonNull Context context, @NonNull IPlatter container, @NonNull File file, ITileRemovedListener removedListener) {
        super(context, container, removedListener);
        mFilePath = file.getPath();
        mFileName = file.getName();
    }

    public BaseTransmittableTile(@NonNull Context context, @NonNull IPlatter container, @NonNull String dentryId) {
        super(context, container);
        mDentryID = dentryId;
    }

    public BaseTransmittableTile(@NonNull Context context, @NonNull IPlatter container, @NonNull String dentryId, ITileRemovedListener removedListener) {
        super(context, container, removedListener);
        mDentryID = dentryId;
    }

    public String getPath() {
        return mFilePath;
    }

    @Override
    public String getDentryID() {
        return mDentryID;
    }

    @Override
    public String getStoreFolder() {
        return mFolderName;
    }

    @Override
    public String getStoreName() {
        return mFileName;
    }

    /**
     * 订阅时上传：getStoreFolder()下名为getStoreName()的文件，没有时为mFilePath；完成后得到dentry id
     */
    @Override
    public Observable<UploadProgress> getUploadObservable(@NonNull Context context) {
        // Deferred so the file is chosen at subscription, after subclasses may have changed the
        // store location.
        return Observable.defer(new Func0<Observable<UploadProgress>>() {
            @Override
            public Observable<UploadProgress> call() {
                File file = new File(mFilePath);
                // Both parts must be non-empty; a local tile starts with a name only, so it
                // uploads mFilePath.
                if (!TextUtils.isEmpty(getStoreFolder()) && !TextUtils.isEmpty(getStoreName())) {
                    File stored = new File(getStoreFolder(), getStoreName());
                    // A missing stored copy falls back to the original file instead of failing.
                    if (stored.exists()) {
                        file = stored;
                    }
                }
                // getStoreName() names the upload even when the original file is sent.
                return CsUploader.upload(getUploadSessionObservable(), file, getStoreName(), new CsUploader.OnUploaded() {
                    @Override
                    public void onUploaded(String dentryId) {
                        mDentryID = dentryId;
                    }
                });
            }
        });
    }

    /**
     * 本地文件（getPath()）存在时交给procClickOnExistFile，否则procClickOnNotExistFile
     */
    @Override
    public void onClick(View v) {
        // An empty path (a tile with only a dentry id) or a missing file takes the second branch.
        if (!TextUtils.isEmpty(getPath()) && new File(getPath()).exists()) {
            procClickOnExistFile(getPath());
        } else {
            procClickOnNotExistFile();
        }
    }

    protected abstract void procClickOnExistFile(String path);

    /**
     * Does nothing by default.
     */
    protected void procClickOnNotExistFile() {
    }
}
