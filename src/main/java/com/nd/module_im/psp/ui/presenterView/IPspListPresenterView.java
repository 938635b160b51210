package com.nd.module_im.psp.ui.presenterView;

import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

/**
 * 服务号列表的界面
 */
public interface IPspListPresenterView {
    /**
     * @param showOfficialId 是否追加到现有列表
     */
    void setPspListData(List<OfficialAccountDetail> list, boolean showOfficialId);

    /**
     * 服务号尚未同步完成
     */
    void onInitUnFinish();
}
