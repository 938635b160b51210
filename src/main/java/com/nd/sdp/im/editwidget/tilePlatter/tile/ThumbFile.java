/*
 * Thumbnail of a tile: either a local file, or an image on the content service given by a dentry
 * id and a thumbnail size. Display prefers an existing local file; otherwise it builds a
 * content-service URL for the size variant that matches. It needs upload while it has no dentry
 * id, and a finished upload stores the new id, after which isNeedUpload returns false.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tile;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.im.editwidget.filetransmit.Uploadable;
import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;

import rx.Observable;

/**
 * 块的缩略图：本地文件，或内容服务上的图片（dentry id与缩略尺寸），本地缓存在getStoreFolder()下
 */
public class ThumbFile implements Uploadable {
    private String mPath = "";
    private String mDentryID = "";
    private int mSize;
    /**
     * Public scope until setScope is called.
     */
    private int mScope = CSScope.Public.getValue();
    private String mStoreFolder = "";
    private String mStoreName = "";
    /**
     * Passed to the uploader as is; it stays null unless setUploadSessionObservable is called.
     */
    private Observable<CSSession> mUploadSessionObservable;

    public ThumbFile(String path) {
        mPath = path;
    }

    public ThumbFile(String dentryId, int size) {
        mDentryID = dentryId;
        mSize = size;
    }

    /**
     * @return 本地路径：给出的文件，或内容服务图片的本地缓存
     */
    public String getPath() {
        // Used only when no local path was given and both store parts are set, e.g. folder /cache
        // and name t.jpg give /cache/t.jpg.
        if (TextUtils.isEmpty(mPath) && !TextUtils.isEmpty(mStoreFolder) && !TextUtils.isEmpty(mStoreName)) {
            return mStoreFolder + File.separator + mStoreName;
        }
        return mPath;
    }

    /**
     * @return 显示用的地址：存在的本地文件，否则内容服务上的缩略图
     */
    public String getDisplayUri() {
        String path = getPath();
        // An existing local file wins. With no dentry id the local path is wrapped even if the
        // file is missing, since nothing remote exists to load.
        if (!TextUtils.isEmpty(path) && new File(path).exists() || TextUtils.isEmpty(mDentryID)) {
            return ImageDownloader.Scheme.FILE.wrap(path);
        }
        // The thumbnail size must equal one of the size enum's values exactly; otherwise the URL
        // of the full file is used.
        for (CsManager.CS_FILE_SIZE size : CsManager.CS_FILE_SIZE.values()) {
            if (size.getSize() == mSize) {
                return CsManager.getDownCsUrlByRangeDen(mDentryID, size);
            }
        }
        return CsManager.getDownCsUrlByRangeDen(mDentryID);
    }

    @Override
    public String getDentryID() {
        return mDentryID;
    }

    public void setScope(int scope) {
        mScope = scope;
    }

    @Override
    public int getScope() {
        return mScope;
    }

    public void setStoreFolder(String storeFolder) {
        mStoreFolder = storeFolder;
    }

    @Override
    public String getStoreFolder() {
        return mStoreFolder;
    }

    public void setStoreName(String storeName) {
        mStoreName = storeName;
    }

    @Override
    public String getStoreName() {
        return mStoreName;
    }

    public void setUploadSessionObservable(Observable<CSSession> uploadSessionObservable) {
        mUploadSessionObservable = uploadSessionObservable;
    }

    @Override
    public Observable<CSSession> getUploadSessionObservable() {
        return mUploadSessionObservable;
    }

    @Override
    public boolean isNeedUpload() {
        // Needs upload only while no dentry id is known; the id comes from the second constructor
        // or from a finished upload.
        return TextUtils.isEmpty(mDentryID);
    }

    @Override
    public Observable<UploadProgress> getUploadObservable(Context context) {
        // getPath() is read when the observable is built, not at subscription; the upload is named
        // by mStoreName, and the callback records the new id.
        return CsUploader.upload(mUploadSessionObservable, new File(getPath()), mStoreName, new CsUploader.OnUploaded() {
            @Override
            public void onUploaded(String dentryId) {
                mDentryID = dentryId;
            }
        });
    }
}
