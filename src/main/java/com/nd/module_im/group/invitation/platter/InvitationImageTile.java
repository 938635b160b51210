/*
 * A platter tile for one invitation image. The image is either a local file waiting to be
 * uploaded, or an entry already on the content service, named by a dentry ID and shown with a
 * size-160 thumbnail. Source type, session provider, scope and the viewer are delegated to an
 * InvitationBusinessImpl. Upload first makes sure a scaled copy exists in the image cache folder
 * under the store name, then hands over to the base tile's upload. A click opens the full image,
 * by URL when a dentry ID is set and by file URI otherwise.
 */
package com.nd.module_im.group.invitation.platter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.sdp.common.photopicker.utils.Utils;
import com.nd.android.sdp.common.photoviewpager.Callback;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.module_im.IMConst;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.group.invitation.IGroupInvitationSessionProvider;
import com.nd.module_im.group.invitation.InvitationPathManager;
import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseAffixThumbTile;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;

import rx.Observable;
import rx.Subscriber;

public class InvitationImageTile extends BaseAffixThumbTile implements IInvatitionBusiness {

	/**
	 * Both constructors assign an InvitationBusinessImpl, which the casts in getScope and the
	 * constructor rely on.
	 */
	private IInvatitionBusiness mBussiness = null;

	public InvitationImageTile(@NonNull Context pContext, @NonNull IPlatter pContainer, @NonNull File fImage, @NonNull IGroupInvitationSessionProvider pProvider) {
		super(pContext, pContainer, fImage);
		mBussiness = new InvitationBusinessImpl(pContext);
		mBussiness.setSessionProvider(pProvider);
	}

    /**
     * Used for images that are already uploaded. No session provider is set here, and the
     * thumbnail is cached in the image folder under the dentry ID followed by "_" and the SIZE_160
     * size value.
     */
    public InvitationImageTile(@NonNull Context pContext, @NonNull IPlatter pContainer, @NonNull String pDentryID) {
        super(pContext, pContainer, pDentryID, CsManager.CS_FILE_SIZE.SIZE_160.getSize());
        mBussiness = new InvitationBusinessImpl(pContext);
        ((InvitationBusinessImpl)mBussiness).initThumbFile(mThumbFile, InvitationPathManager.getImageFolder(pContext), pDentryID + "_" + CsManager.CS_FILE_SIZE.SIZE_160.getSize());
    }

    @Override
    public boolean isNeedUpload() {
        // Only a tile with no dentry ID, that is one not yet on the content service, needs
        // uploading.
        return TextUtils.isEmpty(getDentryID());
    }

    @Override
    public Observable<CSSession> getUploadSessionObservable() {
        return getSessionProvider().getInvitationSessionObservable();
    }

    @Override
    public String getStoreFolder() {
        // The folder is resolved once and kept in mFolderName. A failed lookup stores "", so the
        // next call tries again.
        if(!TextUtils.isEmpty(mFolderName)) {
            return mFolderName;
        }
        try {
            mFolderName = InvitationPathManager.getImageFolder(getContext());
        } catch (Exception e) {
            e.printStackTrace();
            mFolderName = "";
        }
        return mFolderName;
    }

    @Override
    public String getStoreName() {
        if(!TextUtils.isEmpty(mFileName)) {
            return mFileName;
        }
        // Falls back to the dentry ID. A local image with no name set keeps an empty name, which
        // makes getUploadObservable fail at once.
        if(!TextUtils.isEmpty(getDentryID())) {
            mFileName = getDentryID();
        }
        return mFileName;
    }

    @Override
    public boolean equals(Object pOther) {
        if(!(pOther instanceof InvitationImageTile)) {
            return false;
        }
        // When neither tile has a local path they are compared by dentry ID; otherwise they are
        // compared by local path.
        if(TextUtils.isEmpty(getPath()) && TextUtils.isEmpty(((InvitationImageTile)pOther).getPath())) {
            return getDentryID().equals(((InvitationImageTile) pOther).getDentryID());
        }
        return getPath().equals(((InvitationImageTile)pOther).getPath());
    }

    @Override
	public void onClick(View v) {
        // Assumes the view was built by InvitationViewFactory, which creates an
        // InvitationImageTileView for this tile class.
        final ImageView thumbView = ((InvitationImageTileView)getView()).getThumbView();
        if(!TextUtils.isEmpty(getDentryID())) {
            // An uploaded image opens its big-size URL, with the thumbnail file's path as the
            // preview.
            final String fullPath = IMStringUtils.getFullImageUrl(getDentryID(), IMConst.DEFAULT_BIG_SIZE);
            Info info = PicInfo.newBuilder()
                    .previewUrl(getThumbFile().getPath())
                    .url(fullPath)
                    .build();
            // Returns the tile's thumbnail ImageView whatever cache key is asked for.
            Callback callback = new Callback() {
                @Override
                public ImageView getPreviewView(String cacheKey) {
                    return thumbView;
                }
            };
            openImageViewer(info, callback);
        } else {
            openLocalImageFile(getPath(), thumbView);
        }
	}

    private void openLocalImageFile(String pFullPath, final ImageView pThumbView) {
        // The local path is wrapped as a file-scheme URI and used as the preview, original and
        // full URL.
        String uri = ImageDownloader.Scheme.FILE.wrap(pFullPath);
        Info info = PicInfo.newBuilder()
                .previewUrl(uri)
                .origUrl(uri)
                .url(uri)
                .build();
        Callback callback = new Callback() {
            @Override
            public ImageView getPreviewView(String cachekey) {
                return pThumbView;
            }
        };
        openImageViewer(info, callback);
    }

    @Override
	protected void procClickOnExistFile(String pPath) {}

    @Override
    public Observable<UploadProgress> getUploadObservable(@NonNull Context pContext) {
        // Without a store name the scaled copy has no file name, so the upload fails immediately
        // with an error.
        if(TextUtils.isEmpty(getStoreName())) {
            return Observable.error(new RuntimeException("file name unset while upload image tile"));
        }

        Observable<UploadProgress> observable;
        // For example, image folder "/c/img" and store name "abc" give "/c/img/abc".
        final String compressPath = InvitationPathManager.getImageFolder(getContext()) + File.separator + getStoreName();

        File fCompress = new File(compressPath);
        // A scaled copy left by an earlier call is reused: scaling is skipped and the base upload
        // starts straight away from the image folder.
        if(fCompress.exists()) {
            mFolderName = InvitationPathManager.getImageFolder(getContext());
            observable = super.getUploadObservable(pContext);
        } else {
            observable = Observable
                    .create(new Observable.OnSubscribe<UploadProgress>() {
                        @Override
                        public void call(Subscriber<? super UploadProgress> subscriber) {
                            UploadProgress progress = new UploadProgress();
                            // A single item with progress -1 is emitted after the scaling attempt,
                            // even if scaling failed.
                            progress.setProgress(-1);
                            try {
                                // Scales the original at getPath into compressPath. Failures are
                                // only printed, and the stream still goes on to the base upload.
                                Utils.scaleImage(getContext(), getPath(), compressPath);
                                File fCompressResult = new File(compressPath);
                                if(fCompressResult.exists()) {
                                    // mFolderName is pointed at the image folder only if the
                                    // scaled file was actually written; otherwise it keeps its
                                    // earlier value.
                                    mFolderName = InvitationPathManager.getImageFolder(getContext());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            subscriber.onNext(progress);
                            subscriber.onCompleted();
                        }
                    })
                    .concatWith(super.getUploadObservable(pContext));
        }
        return observable;
    }

    @Override
    public int getScope() {
        // The cast holds because both constructors create an InvitationBusinessImpl.
        return ((InvitationBusinessImpl)mBussiness).getScope();
    }

    @Override
    public IGroupInvitationSessionProvider getSessionProvider() {
        return mBussiness.getSessionProvider();
    }

    @Override
    public void setSessionProvider(@NonNull IGroupInvitationSessionProvider pProvider) {
        mBussiness.setSessionProvider(pProvider);
    }

    @Override
    public SourceType getSourceType() {
        return mBussiness.getSourceType();
    }

    @Override
    public void setSourceType(SourceType pType) {
        mBussiness.setSourceType(pType);
    }

    @Override
    public void openImageViewer(Info pic, Callback callback) {
        mBussiness.openImageViewer(pic, callback);
    }
}
