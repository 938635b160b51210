/*
 * Represents one picked image in the group join verification form as an uploadable tile. It is
 * built either from a local file or from an already uploaded dentry ID with a thumbnail size. In
 * both cases it gets its upload session from the injected session provider and unconditionally
 * asks to be uploaded. It stores compressed copies in the folder given by VerificationPathManager,
 * names them after the dentry ID, and uploads with public scope.
 */
package com.nd.module_im.group.verification.platter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.module_im.IMConst;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.sdp.im.editwidget.filetransmit.Uploadable;
import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileRemovedListener;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseIMImageTile;

import java.io.File;

import rx.Observable;

public class VerificationImageTile extends BaseIMImageTile {

    /**
     * Supplies the upload session for this tile; GroupVerificationReqMsgFilePresenterImpl passes
     * itself here.
     */
    protected IGroupVerificationSessionProvider mSessionProvider = null;

    public VerificationImageTile(@NonNull Context pContext, ITileRemovedListener pRemoveListener, @NonNull IGroupVerificationSessionProvider pSessionProvider,
                                 @NonNull IPlatter pContainer,
                                 @NonNull File fRaw) {
        super(pContext,
                pContainer,
                fRaw,
                pRemoveListener);

        mSessionProvider = pSessionProvider;
    }

    public VerificationImageTile(@NonNull Context pContext, ITileRemovedListener pRemoveListener, @NonNull IGroupVerificationSessionProvider pSessionProvider, @NonNull IPlatter pContainer, @NonNull String pRawDentryID, int pThumbSize) {
        super(pContext, pContainer, pRawDentryID, pThumbSize, pRemoveListener);

        mSessionProvider = pSessionProvider;
    }

    @Override
    public Observable<CSSession> getUploadSessionObservable() {
        return mSessionProvider.getGroupVerificationSessionObservable();
    }

    @Override
    public boolean isNeedUpload() {
        return true;
    }

    @Override
    protected String getFullImageUrl() {
        return IMStringUtils.getFullImageUrl(getDentryID(), IMConst.DEFAULT_BIG_SIZE);
    }

    @Override
    protected String getCompressImageFolder() {
        return VerificationPathManager.getImageFolder(getContext());
    }

    @Override
    protected String getCompressImageFileName() {
        return getStoreName();
    }

    @Override
    public String getStoreFolder() {
        // The folder is cached in mFolderName. On failure an empty string is stored, and because
        // an empty value fails this check, the lookup is retried on the next call.
        if( !TextUtils.isEmpty(mFolderName)) {
            return mFolderName;
        }
        try{
            mFolderName = VerificationPathManager.getImageFolder(getContext());
            return mFolderName;
        }catch(Exception ex){
            ex.printStackTrace();
            mFolderName = "";
            return mFolderName;
        }
    }

    @Override
    public String getStoreName() {
        if( !TextUtils.isEmpty(mFileName)) {
            return mFileName;
        }
        // Before upload the dentry ID is empty, so mFileName is returned unchanged; once an ID
        // exists it becomes the cached name.
        if(!TextUtils.isEmpty(getDentryID())) {
            mFileName = getDentryID();
        }
        return mFileName;
    }

    @Override
    public boolean equals(Object o) {
        if( !(o instanceof VerificationImageTile) ) {
            return false;
        }

        // Tiles with no local path, such as ones built from a dentry ID, are matched by dentry ID;
        // all others by path, so two tiles for the same file compare equal.
        if( TextUtils.isEmpty(getPath())
                &&
                TextUtils.isEmpty(((VerificationImageTile) o).getPath())) {
            return getDentryID().equals( ((VerificationImageTile) o).getDentryID());
        }

        return ( getPath().equals( ((VerificationImageTile)o).getPath() ) );
    }

    @Override
    public int getScope() {
        return Uploadable.CSScope.Public.getValue();
    }
}
