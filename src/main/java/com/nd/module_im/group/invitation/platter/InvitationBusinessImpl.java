/*
 * Holds the invitation state that each tile delegates to: the source type (FromPicker by default),
 * the session provider, the context and a storage scope fixed at Public. Each tile creates its own
 * instance. It calls initThumbFile to give its thumbnail a store folder, a store name and this
 * scope. It routes clicks through openImageViewer, which shows a single Info in the photo view
 * pager.
 */
package com.nd.module_im.group.invitation.platter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.android.sdp.common.photoviewpager.Callback;
import com.nd.android.sdp.common.photoviewpager.PhotoViewOptions;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.module_im.group.invitation.IGroupInvitationSessionProvider;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.im.editwidget.filetransmit.Uploadable;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ThumbFile;

import java.util.ArrayList;

public class InvitationBusinessImpl implements IInvatitionBusiness {

    //素材来源
    protected SourceType mSourceType = SourceType.FromPicker;
    //邀请函会话，不参与序列化
    protected transient IGroupInvitationSessionProvider mSessionProvider = null;
    //上下文
    private Context mContext = null;
    //存储范围
    private Uploadable.CSScope mScope = Uploadable.CSScope.Public;

    public InvitationBusinessImpl(@NonNull Context pContext) {
        mContext = pContext;
    }

    /**
     * pFile must be non-null; all three settings are written onto it directly.
     */
    public void initThumbFile(ThumbFile pFile, String pFolderName, String pFileName) {
        pFile.setScope(mScope.getValue());
        pFile.setStoreFolder(pFolderName);
        pFile.setStoreName(pFileName);
    }

    @Override
    public SourceType getSourceType() {
        return mSourceType;
    }

    @Override
    public void setSourceType(@NonNull SourceType pType) {
        mSourceType = pType;
    }

    @Override
    public IGroupInvitationSessionProvider getSessionProvider() {
        return mSessionProvider;
    }

    @Override
    public void setSessionProvider(IGroupInvitationSessionProvider pProvider) {
        mSessionProvider = pProvider;
    }

    @Override
    public void openImageViewer(Info pic, Callback callback) {
        // The pager takes a list, so the single item is wrapped in a one-element list.
        ArrayList<Info> picInfos = new ArrayList<>();
        picInfos.add(pic);
        PhotoViewOptions photoViewOptions = new PhotoViewOptions.Builder()
                .callback(callback)
                .build();
        //查看大图
        PhotoViewPagerManager.startView(StyleUtils.contextThemeWrapperToActivity(mContext), picInfos, photoViewOptions);
    }

    public int getScope() {
        return mScope.getValue();
    }
}
