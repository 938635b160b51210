/*
 * Builds the list of pictures and videos in one conversation for a photo viewer. It reads
 * picture-key records on an io thread and delivers the result to the view on the main thread. An
 * IM observer, registered by initObserver and removed by quit, reloads the list whenever a
 * non-smiley picture message in this conversation is sent, received, deleted or recalled.
 * mGetImgListSub is shared by the loader and its subscriber and allows only one load at a time:
 * calls made while a load is running are ignored, not queued.
 */
package com.nd.module_im.im.presenter.impl;

import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.android.sdp.common.photoviewpager.pojo.VideoInfo;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.im.presenter.IChatImageListPresenter;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.util.PictureKeyMessageUtil;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.im.messageImpl.PictureKeyMessage;
import nd.sdp.android.im.core.orm.messageDb.PictureKeyTableOperator;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.observer.IIMObserver;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 获取聊天中的图片列表
 */
public class ChatImageListPresenter implements IChatImageListPresenter {
    private IView mView;
    private String mConvId;
    /**
     * Non-null while a load is running; the subscriber resets it on completion or error so the
     * next getPictureList call can start a new load.
     */
    private Subscription mGetImgListSub;

    public ChatImageListPresenter(IView view, String convId) {
        this.mView = view;
        this.mConvId = convId;
    }

    /**
     * Only the four message events trigger a reload, each gated by isNeedRefresh. Forced offline
     * and connection changes are ignored.
     */
    private IIMObserver mObserver = new IIMObserver() {

        @Override
        public void onForceOffLine() {
        }

        @Override
        public void onMessageSend(ISDPMessage message) {
            if (isNeedRefresh(message)) {
                getPictureList();
            }
        }

        @Override
        public void onMessageReceived(ISDPMessage message) {
            if (isNeedRefresh(message)) {
                getPictureList();
            }
        }

        @Override
        public void onMessageDeleted(ISDPMessage iMessage, String s) {
            if (isNeedRefresh(iMessage)) {
                getPictureList();
            }
        }

        @Override
        public void onMessageRecalled(ISDPMessage iMessage) {
            if (isNeedRefresh(iMessage)) {
                getPictureList();
            }
        }

        @Override
        public void onIMConnectionStatusChanged(IMConnectionStatus imConnectionStatus) {

        }
    };

    @Override
    public void getPictureList() {

        // The guard drops overlapping requests, so a burst of message events causes at most one
        // load running at a time.
        if (mGetImgListSub == null) {
            mGetImgListSub = Observable.create(new Observable.OnSubscribe<ArrayList<Info>>() {

                @Override
                public void call(Subscriber<? super ArrayList<Info>> subscriber) {
                    try {
                        ArrayList<Info> picInfos = new ArrayList<>();
                        List<PictureKeyMessage> messages = PictureKeyTableOperator.getPictureKeyList(mConvId, new PictureKeyTableOperator.PictureKeyFilter() {
                            @Override
                            public boolean isValid(PictureKeyMessage pictureKeyMessage) {
                                String url = pictureKeyMessage.getUrl();
                                if (CommonUtils.isSmileyMessage(url) && IMComConfig.hasSmileyMall()) {
                                    url = url.replace("smiley://", "");
                                    return !(EmotionManager.getInstance().isEmotionFromMall(url));
                                } else {
                                    return true;
                                }
                            }
                        });
                        // A null list completes without onNext, so the view gets neither a success
                        // nor an error callback.
                        if (messages == null) {
                            Logger.d("ChatImageList", "Wrong Image List");
                            subscriber.onCompleted();
                            return;
                        }
                        String bigUrl = "";
                        String url = "";
                        for (int i = 0; i < messages.size(); i++) {
                            PictureKeyMessage item = messages.get(i);
                            // bigUrl holds the thumbnail path and url holds the big-image path.
                            // The builders below use them in that sense.
                            bigUrl = PictureKeyMessageUtil.getThumbPath(item);
                            url = PictureKeyMessageUtil.getBigPath(item);
                            Info info;
                            boolean isVideo = PictureKeyTableOperator.isVideo(item.getName());
                            // Videos play from the original path, with the big image and the
                            // thumbnail as previews.
                            if (isVideo) {
                                //取视频的原始地址
                                String origPath = PictureKeyMessageUtil.getOriginalPath(item);
                                info = VideoInfo.newBuilder()
                                        .videoUrl(origPath)
                                        .bigthumb(url)
                                        .thumb(bigUrl)
                                        .size(item.getSize())
                                        .md5(item.getMd5())
                                        .build();

                            } else {
                                String origUrl = null;
                                //有原图时取原始图片地址
                                if (item.hasOrigin() == 1) {
                                    origUrl = PictureKeyMessageUtil.getOriginalPath(item);
                                }
                                info = PicInfo.newBuilder()
                                        .previewUrl(bigUrl)
                                        .origUrl(origUrl)
                                        .url(url)
                                        .size(item.getSize())
                                        .md5(item.getMd5())
                                        .build();
                            }
                            picInfos.add(info);

                        }
                        // The whole list is emitted once. An exception anywhere in the query or
                        // the mapping goes to onError instead.
                        subscriber.onNext(picInfos);
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        subscriber.onError(e);
                    }

                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ArrayList<Info>>() {
                        @Override
                        public void onCompleted() {
                            mGetImgListSub = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            mGetImgListSub = null;
                            // The field is cleared before the view is told, so the view can
                            // trigger a retry from onGetListError.
                            mView.onGetListError(e);
                        }

                        @Override
                        public void onNext(ArrayList<Info> stringIntegerPack) {
                            mView.onGetListSuccess(stringIntegerPack);
                        }
                    });
        }
    }

    @Override
    public void initObserver() {
        _IMManager.instance.addIMObserver(mObserver);
    }

    @Override
    public void quit() {
        // The field is not reset after unsubscribing, so after quit later getPictureList calls
        // start nothing.
        if (mGetImgListSub != null) {
            mGetImgListSub.unsubscribe();
        }
        _IMManager.instance.removeIMObserver(mObserver);
    }

    /**
     * 是否需要刷新图片列表
     *
     * @param message message
     * @return 是则为true
     */
    private boolean isNeedRefresh(ISDPMessage message) {
        // Refresh only for picture messages of this conversation that are not smileys. A null
        // conversation id never matches.
        return (message.getConversationId() != null)
                && (message.getConversationId().equals(mConvId))
                && ((message instanceof IPictureMessage))
                && !MessageUtils.isSmileyMessage(message);
    }
}
