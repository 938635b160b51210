/*
 * Presenter contract for loading a page of official accounts of one type, starting at start with
 * size entries; release is its teardown call.
 */
package com.nd.module_im.psp.ui.presenter;

import nd.sdp.android.im.contact.psp.enumConst.OfficialAccountType;

/**
 * 服务号列表P层
 */
public interface IPspListPresenter {
    /**
     * @param showOfficialId 是否追加到现有列表
     */
    void initPspListData(OfficialAccountType type, int start, int size, boolean showOfficialId);

    void release();
}
