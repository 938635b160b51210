/*
 * Defines the contract for sending a group join request with up to MAX_FILE_COUNT images. The view
 * supplies the message, group ID and tile platter, and it receives pending and result callbacks.
 * The presenter uploads the tiles, submits the request, provides upload sessions to tiles and
 * turns picker results into tiles.
 */
package com.nd.module_im.group.verification.presenter;

import android.content.Context;

import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.module_im.group.verification.platter.IGroupVerificationSessionProvider;
import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileRemovedListener;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseAddTile;

import rx.Observable;

/**
 * 添加图片的 Presenter
 */

public interface IGroupVerificationReqMsgFilePresenter extends IGroupVerificationSessionProvider {
    /**
     * 最多只能上传几个文件
     */
    public final static int MAX_FILE_COUNT = 3;

    /**
     * doRequestSuccess takes no argument here, unlike the text-only presenter's view, which
     * receives the GroupJoinResult.
     */
    public interface IView {
        public String getMessage();
        public long getGroupID();

        public IPlatter getPlatter();

        public void showPending();
        public void hidePending();

        public void doRequestSuccess();
        public void doRequestFailed(Throwable e);
    }

    public void doRequest();

    @Override
    public Observable<CSSession> getGroupVerificationSessionObservable();

    public void onPickImageOrVideoResult(PhotoPickerResult result,
                                        BaseAddTile pAddTile,
                                        Context pContext,
                                        ITileRemovedListener pTileRemoveListener);

    public void destory();
    /**
     * maxImageCount is passed to the picker as its maximum selection count.
     */
    public PickerConfig getImagePickerConfig(int maxImageCount);

}
