/*
 * Presenter contract that loads a chat's picture list and reports either the list or the error to
 * its view.
 */
package com.nd.module_im.im.presenter;

import com.nd.android.sdp.common.photoviewpager.pojo.Info;

import java.util.ArrayList;

/**
 * 聊天中的图片列表的P层
 */
public interface IChatImageListPresenter {
    interface IView {
        void onGetListSuccess(ArrayList<Info> picInfos);

        void onGetListError(Throwable e);
    }

    void getPictureList();

    void initObserver();

    void quit();
}
