/*
 * A platter tile for one invitation video with its own thumbnail. It is built either from local
 * raw and thumbnail files plus a session provider, or from the dentry IDs of an uploaded video and
 * its thumbnail. Business state is delegated to an InvitationBusinessImpl. Upload sends the
 * thumbnail preview first and then the video. Before that it reuses an existing resampled copy,
 * sends a recorded video as it is, or transcodes the raw file into the video cache folder. Once a
 * transcoded upload completes, the resampled copy is renamed to the dentry ID.
 */
package com.nd.module_im.group.invitation.platter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.sdp.common.photopicker.video_transcoder.VideoTranscoder;
import com.nd.android.sdp.common.photoviewpager.Callback;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.VideoInfo;
import com.nd.module_im.IMConst;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.group.invitation.IGroupInvitationSessionProvider;
import com.nd.module_im.group.invitation.InvitationPathManager;
import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseIndividualThumbTile;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Func1;

public class InvitationVideoTile extends BaseIndividualThumbTile implements  IInvatitionBusiness {

    private IInvatitionBusiness mBusiness;
    /**
     * Target path of the transcoded copy, filled in lazily by getResampleFilePath and kept for the
     * tile's lifetime.
     */
    private String	mResampleFilePath = "";

    public InvitationVideoTile(@NonNull Context pContext, @NonNull IPlatter pContainer, @NonNull File pRaw, @NonNull File pThumb, @NonNull IGroupInvitationSessionProvider pProvider) {
        super(pContext, pContainer, pRaw, pThumb);
        // The thumbnail file receives the provider's session observable once, at construction.
        mThumbFile.setUploadSessionObservable(pProvider.getInvitationSessionObservable());
        mBusiness = new InvitationBusinessImpl(pContext);
        mBusiness.setSessionProvider(pProvider);
        ((InvitationBusinessImpl)mBusiness).initThumbFile(mThumbFile, pThumb.getParentFile().getPath(), pThumb.getName());
    }

    public InvitationVideoTile(@NonNull Context pContext, @NonNull IPlatter pContainer, @NonNull String pRawDentryID, @NonNull String pThumbDentryID) {
        super(pContext, pContainer, pRawDentryID, pThumbDentryID, CsManager.CS_FILE_SIZE.SIZE_160.getSize());
        // An uploaded video uses its raw dentry ID as the store name.
        mFileName = pRawDentryID;
        mBusiness = new InvitationBusinessImpl(pContext);
        ((InvitationBusinessImpl)mBusiness).initThumbFile(mThumbFile, InvitationPathManager.getImageFolder(pContext), pThumbDentryID + "_" + CsManager.CS_FILE_SIZE.SIZE_160.getSize());
    }

    @Override
    public Observable<CSSession> getUploadSessionObservable() {
        // With no provider set, this emits a single null session instead of an error.
        return getSessionProvider() == null ? Observable.just(null) : getSessionProvider().getInvitationSessionObservable();
    }

    @Override
    public String getStoreFolder() {
        // The folder is resolved once and kept in mFolderName. A failed lookup stores "", so the
        // next call tries again.
        if(!TextUtils.isEmpty(mFolderName)) {
            return mFolderName;
        }
        try {
            mFolderName = InvitationPathManager.getVideoFolder(getContext());
        } catch (Exception e) {
            e.printStackTrace();
            mFolderName = "";
        }
        return mFolderName;
    }

    /**
     *	获取视频压缩后的文件路径
     */
    private String getResampleFilePath() {
        if(!TextUtils.isEmpty(mResampleFilePath)) {
            return mResampleFilePath;
        }
        // Built from the video folder and the store name at the first call, then kept; for example
        // "/c/video" and "v1" give "/c/video/v1". Later changes to mFileName do not alter it.
        mResampleFilePath = InvitationPathManager.getVideoFolder(getContext()) + File.separator + getStoreName();
        return mResampleFilePath;
    }

    @Override
    public boolean isNeedUpload() {
        // Only a tile with no dentry ID still needs uploading.
        return TextUtils.isEmpty(getDentryID());
    }

    @Override
    public Observable<UploadProgress> getUploadObservable(@NonNull Context pContext) {

        // A resampled copy that already exists becomes the upload source, and transcoding is
        // skipped.
        if (!TextUtils.isEmpty(getResampleFilePath())) {
            File f = new File(getResampleFilePath());
            if(f.exists()) {
                mFolderName = f.getParentFile().getAbsolutePath();
                mFileName = f.getName();
                return Observable.concat(getPreviewUploadObservable(), getSelfUploadObservable());
            }
        }

        // Recorded videos skip transcoding and upload from the current folder and name.
        if (getSourceType() == SourceType.FromRecord) {
            return Observable.concat(getPreviewUploadObservable(), getSelfUploadObservable());
        }

        // Transcodes mFilePath into the resample path and emits whether that succeeded.
        return VideoTranscoder.videoTranscodeWithObservable(mFilePath, getResampleFilePath())
                .flatMap(new Func1<Boolean, Observable<UploadProgress>>() {

                    @Override
                    public Observable<UploadProgress> call(Boolean isTransOk) {
                        // On success the upload switches to the resampled copy. On failure the
                        // folder and name stay as they were, so the original file is uploaded.
                        updateUploadFilePath(isTransOk);
                        // concat subscribes the video upload only after the thumbnail preview
                        // upload completes.
                        return Observable.concat(getPreviewUploadObservable(), getSelfUploadObservable());
                    }
                })
                .doOnCompleted(new Action0() {

                    @Override
                    public void call() {
                        renameResamepleFile();
                    }
                });
    }

    @Override
    public int getScope() {
        return ((InvitationBusinessImpl)mBusiness).getScope();
    }

    /**
     * The base upload reads the folder and name set on this tile, so those must be updated before
     * this is called.
     */
    private Observable<UploadProgress> getSelfUploadObservable() {
        return super.getUploadObservable(getContext());
    }

    private void updateUploadFilePath(boolean isOk) {

        if(isOk) {
            File f = new File(getResampleFilePath());
            if(f.exists()) {
                Log.e("platter", "Compress File:" + getResampleFilePath() + " Size:" + f.length());
                mFolderName = f.getParentFile().getAbsolutePath();
                mFileName = f.getName();
            }
        }
    }

    private void renameResamepleFile() {
        // Renames only once a dentry ID exists and no file with that name is already in the video
        // folder; otherwise the resampled file keeps its name.
        if(!TextUtils.isEmpty(getDentryID())) {
            File fResample = new File(getResampleFilePath());
            if(fResample.exists()) {
                File fRename = new File(InvitationPathManager.getVideoFolder(getContext()) + File.separator + getDentryID());
                if(!fRename.exists()) {
                    boolean bOK = fResample.renameTo(fRename);
                    if(bOK) {
                        mFolderName = InvitationPathManager.getVideoFolder(getContext());
                        // After a rename, the store name becomes the dentry ID, so later uploads
                        // and lookups find the renamed file.
                        mFileName = mDentryID;
                    }
                }
            }
        }
    }

    @Override
    public boolean equals(Object pOther) {
        if(!(pOther instanceof InvitationVideoTile)) {
            return false;
        }
        // When neither tile has a local path they are compared by dentry ID; otherwise they are
        // compared by local path.
        if(TextUtils.isEmpty(getPath()) && TextUtils.isEmpty(((InvitationVideoTile)pOther).getPath())) {
            return getDentryID().equals(((InvitationVideoTile) pOther).getDentryID());
        }
        return getPath().equals(((InvitationVideoTile)pOther).getPath());
    }

    @Override
    public void onClick(View v) {
        // Assumes the view was built by InvitationViewFactory as an InvitationVideoTileView.
        final ImageView thumbView = ((InvitationVideoTileView)getView()).getThumbView();
        Callback callback = new Callback() {
            @Override
            public ImageView getPreviewView(String cacheKey) {
                return thumbView;
            }
        };

        if(!TextUtils.isEmpty(getDentryID())) {
            // The video URL is built with size 0, while the thumbnail URL uses the thumbnail's
            // dentry ID at DEFAULT_THUMB_SIZE.
            String videoUrl = IMStringUtils.getFullImageUrl(getDentryID(), 0);
            String thumbUrl = IMStringUtils.getFullImageUrl(getThumbFile().getDentryID(), IMConst.DEFAULT_THUMB_SIZE);
            Info info = VideoInfo.newBuilder()
                    .videoUrl(videoUrl)
                    .thumb(thumbUrl)
                    .build();
            openImageViewer(info, callback);
        } else {
            // A local video plays from its file-scheme URI, with the local thumbnail path as the
            // preview.
            Info info = VideoInfo.newBuilder()
                    .videoUrl(ImageDownloader.Scheme.FILE.wrap(getPath()))
                    .thumb(getThumbFile().getPath())
                    .build();
            openImageViewer(info, callback);
        }
    }

    @Override
    protected void procClickOnExistFile(String pPath) {}

    @Override
    public IGroupInvitationSessionProvider getSessionProvider() {
        return mBusiness.getSessionProvider();
    }

    @Override
    public void setSessionProvider(IGroupInvitationSessionProvider pProvider) {
        mBusiness.setSessionProvider(pProvider);
    }

    @Override
    public SourceType getSourceType() {
        return mBusiness.getSourceType();
    }

    @Override
    public void setSourceType(SourceType pType) {
        mBusiness.setSourceType(pType);
    }

    @Override
    public void openImageViewer(Info pic, Callback callback) {
        mBusiness.openImageViewer(pic, callback);
    }
}
