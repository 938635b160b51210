/*
 * Group chat presenter contract that adds member loading, a group-zone menu item and name tracking
 * to the base chat presenter; its view sets the @-me tip operator and supplies top menus and the
 * detail icon.
 */
package com.nd.module_im.im.presenter;

import android.view.Menu;

import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.AtMeInfo;

/**
 * 群聊的P层
 */
public interface IChatFragment_GroupPresenter extends IChatFragmentPresenter {
    interface IView extends IChatFragmentPresenter.IView {
        /**
         * @param atMsgList 未读的@我消息
         */
        void initTipOperator(ArrayList<AtMeInfo> atMsgList);

        List<IChatTopMenu> genTopMenus();

        int getGotoDetailIconRes();
    }

    /**
     * 载入群成员，标题显示成员数
     */
    void loadGroupMember();

    /**
     * 加入群空间的菜单项（应用中有群空间时）
     */
    void addGroupZoneMenuItem(Menu menu);

    /**
     * 标题的名字已取得
     */
    void setGetNameSubNull();
}
