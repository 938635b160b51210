/*
 * Sends a group join request with optional images in two steps. First, doRequest shows the pending
 * state and waits for the platter to finish uploading its tiles. Then it collects the dentry IDs
 * of the image tiles and calls joinGroup with the message and those IDs on an io thread, reporting
 * back on the main thread. The subscriptions mSubUploadFile and mSupPostVerification double as
 * busy flags and are cleared when each step ends or in destory. The presenter is also the session
 * provider for each VerificationImageTile it creates, and it rebuilds the tile list from picker
 * results.
 */
package com.nd.module_im.group.verification.presenter.impl;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.module_im.R;
import com.nd.module_im.group.verification.platter.VerificationImageTile;
import com.nd.module_im.group.verification.presenter.IGroupVerificationReqMsgFilePresenter;
import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.platter.PlatterUtils;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileRemovedListener;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseAddTile;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.invitation.CsSession;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinResult;
import nd.sdp.android.im.sdk.group.verifyStrategy.JoinRequest;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 添加图片的 Presenter
 */

public class GroupVerificationReqMsgFilePresenterImpl implements IGroupVerificationReqMsgFilePresenter {

    IGroupVerificationReqMsgFilePresenter.IView mView = null;

    public GroupVerificationReqMsgFilePresenterImpl(@NonNull IView pView) {
        mView = pView;
    }

    @Override
    public void doRequest() {

        // Ignores the call while either step is in flight, so repeated taps do not start a second
        // upload or submission.
        if (mSupPostVerification == null && mSubUploadFile == null) {

            if(mView != null) {
                mView.showPending();
            }

            doUploadFile();
        }
    }

    private Subscription mSubUploadFile;
    private Subscription mSupPostVerification;

    /**
     * 1. 上传文件
     *      1.1 文件全部上传成功，进入 submit
     *      1.2 上传出错，显示错误
     */
    private void doUploadFile() {
        // Filled only on completion, with one dentry ID per image tile, in the order
        // getExistedTiles returns them.
        final List<String> dentryIds = new ArrayList<String>();
        // Only completion matters here; onNext progress events are ignored. An error ends the
        // request with hidePending and doRequestFailed.
        mSubUploadFile = mView.getPlatter().getUploadTileCompletedObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UploadProgress>() {
            @Override
            public void onCompleted() {
                // Clears the busy flag first so that a later doRequest can run once the upload
                // step is over.
                if(mSubUploadFile != null) {
                    mSubUploadFile.unsubscribe();
                    mSubUploadFile = null;
                }

                if(mView != null) {
                    List<BaseTile> allTiles = PlatterUtils.getExistedTiles(mView.getPlatter().getAllTiles(),
                            VerificationImageTile.class);

                    // With no image tiles, the request is sent with a null attachment list rather
                    // than an empty one.
                    if(allTiles == null || allTiles.size() <= 0 ) {
                        doSubmitVerification(mView.getMessage(), null);
                        return;
                    }

                    for(BaseTile tile:allTiles) {
                        // The cast is guarded by instanceof, so tiles of any other type are
                        // skipped.
                        if(tile instanceof VerificationImageTile) {
                            VerificationImageTile imageTile = (VerificationImageTile)tile;
                            dentryIds.add(imageTile.getDentryID());
                        }
                    }
                    // 提交申请，附带已上传图片
                    doSubmitVerification(mView.getMessage(), dentryIds);
                    return;
                }

            }

            @Override
            public void onError(Throwable e) {
                if(mSubUploadFile != null) {
                    mSubUploadFile.unsubscribe();
                    mSubUploadFile = null;
                }

                TransportLogUtils.printInvokeStacks();
                e.printStackTrace();
                if(mView != null) {
                    mView.hidePending();
                    mView.doRequestFailed(e);
                }
            }

            @Override
            public void onNext(UploadProgress uploadProgress) {

            }
        });
    }

    /**
     * 2. 提交申请、加群
     *      2.1 正常返回，进行下一步
     *      2.2 异常，显示错误信息
     *
     */
    private void doSubmitVerification(final String text, final List<String> imageDentryIDs) {

        // The join runs as a blocking call on an io thread and its result is delivered on the main
        // thread. There, onNext reports success before onCompleted hides the pending state.
        mSupPostVerification = Observable.create(new Observable.OnSubscribe<GroupJoinResult>() {
            @Override
            public void call(Subscriber<? super GroupJoinResult> subscriber) {
                try {
                    JoinRequest request = new JoinRequest.Builder()
                            .appendNote(text)
                            .appendAttachment(imageDentryIDs)
                            .build();
                    // Exceptions from building the request or from joinGroup become onError, which
                    // hides the pending state and passes the error to the view.
                    GroupJoinResult pResult = _IMManager.instance.getMyGroups().joinGroup(mView.getGroupID(), request);
                    subscriber.onNext(pResult);
                    subscriber.onCompleted();
                }catch(Exception ex) {
                    ex.printStackTrace();
                    subscriber.onError(ex);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GroupJoinResult>() {

                    @Override
                    public void onCompleted() {

                        // Nulling the subscription lets doRequest accept a new request; both
                        // terminal callbacks do this.
                        if (mSupPostVerification != null) {
                            mSupPostVerification.unsubscribe();
                            mSupPostVerification = null;
                        }
                        mView.hidePending();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mSupPostVerification != null) {
                            mSupPostVerification.unsubscribe();
                            mSupPostVerification = null;
                        }

                        mView.hidePending();
                        mView.doRequestFailed(e);
                    }

                    @Override
                    public void onNext(GroupJoinResult groupJoinResult) {
                        // The GroupJoinResult is dropped; the view only learns that the join call
                        // returned.
                        mView.doRequestSuccess();
                    }
                });
    }


    @Override
    public Observable<CSSession> getGroupVerificationSessionObservable() {

        // 获取加群申请的上传会话，并转换为上传组件使用的 CSSession
        return Observable.create(new Observable.OnSubscribe<CsSession>() {
            @Override
            public void call(Subscriber<? super CsSession> subscriber) {
                try {
                    CsSession pSession = MyGroups.INSTANCE.getJoinSession(""+mView.getGroupID());

                    subscriber.onNext(pSession);
                    subscriber.onCompleted();
                } catch (Exception ex) {
                    subscriber.onError(ex);
                }
            }
        }).map(new Func1<CsSession, CSSession>() {
            @Override
            public CSSession call(CsSession csSession) {
                // Copies the expiry, path and session token field by field from the SDK's
                // CsSession into the upload widget's CSSession.
                CSSession pSession = new CSSession();
                pSession.setExpireAt(csSession.getExpireAt());
                pSession.setPath(csSession.getPath());
                pSession.setSession(csSession.getSession());

                return pSession;
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public void onPickImageOrVideoResult( PhotoPickerResult result,
                                          BaseAddTile pAddTile,
                                          Context pContext,
                                          ITileRemovedListener pTileRemoveListener) {
        // A null argument leaves the platter untouched.
        if(result == null
                || pAddTile == null
                || pContext == null
                || pTileRemoveListener == null) {
            return;
        }

        List<String> imagePaths = result.getPathList();

        // The picker result replaces the whole selection. All tiles, including the add tile, are
        // removed, and each existing file becomes a new image tile; missing paths are skipped.
        mView.getPlatter().clearAllTiles();
        if(imagePaths != null
                && imagePaths.size() > 0) {
            for(String imagePath:imagePaths) {
                File fImage = new File(imagePath);
                if(!fImage.exists()) {
                    continue;
                }

                VerificationImageTile tile = new VerificationImageTile(pContext,
                        pTileRemoveListener,
                        this,
                        mView.getPlatter(), fImage
                );

                mView.getPlatter().addTile(tile);
            }

            // The add tile goes back at the end only while there is room. Picking 2 files leaves 2
            // tiles, so it is appended; picking 3 leaves 3, which reaches MAX_FILE_COUNT, so it is
            // not. If every path was missing, the list is empty and the add tile is appended.
            if(
                    mView.getPlatter().getAllTiles() == null
                    ||
                    mView.getPlatter().getAllTiles().isEmpty()) {
                mView.getPlatter().addTile(pAddTile);
            }else if( mView.getPlatter().getAllTiles().size() < MAX_FILE_COUNT  ) {
                mView.getPlatter().addTile(pAddTile);
            }

            return;
        }

        // A null or empty path list, after clearing, leaves just the add tile.
        mView.getPlatter().addTile(pAddTile);
    }

    @Override
    public void destory() {

        // Unsubscribing both steps means no further upload or join callbacks reach the view.
        if (mSubUploadFile != null) {
            mSubUploadFile.unsubscribe();
            mSubUploadFile = null;
        }

        if (mSupPostVerification != null) {
            mSupPostVerification.unsubscribe();
            mSupPostVerification = null;
        }
    }

    @Override
    public PickerConfig getImagePickerConfig(int maxImageCount) {
        // Paths of the current image tiles are passed as preselected images, so the picker opens
        // with the existing selection. Originals and video are turned off.
        List<BaseTile> lstTiles = mView.getPlatter().getExistedTiles(VerificationImageTile.class);

        if( lstTiles == null
                || lstTiles.isEmpty()) {
            return generateConfig(
                    maxImageCount,
                    false,
                    false,
                    new ArrayList<String>());
        }

        ArrayList<String> lstImageFiles = new ArrayList<String>();
        for( BaseTile tile:lstTiles) {
            lstImageFiles.add(((VerificationImageTile)tile).getPath());
        }

        return generateConfig(
                maxImageCount,
                false,
                false,
                lstImageFiles);
    }

    private PickerConfig generateConfig(int maxImageCount,
                                        boolean needOriginal,
                                        boolean isSelectImagesOriginal,
                                        ArrayList<String> selectedImages) {
        PickerConfig config = new PickerConfig.Builder().setMaxCount(maxImageCount).setChooseImages(selectedImages).setNeedOriginal(needOriginal).setSelectImagesOriginal(isSelectImagesOriginal).setDoneTextRes(R.string.picker_choose).setVideo(false).build();
        return config;
    }
}
