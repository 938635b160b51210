/*
 * Presenter and view contract for the recent conversation list. The presenter loads conversations
 * and observes IM events between registerImObserver and unregisterImObserver. It reports
 * connection status, forced logout, unread count and list updates to the view. updateList receives
 * a DiffUtil result paired with the new list, so the view can apply changes item by item, while
 * updateAllList redraws everything.
 */
package com.nd.module_im.im.presenter;

import android.support.v4.util.Pair;
import android.support.v7.util.DiffUtil;
import android.view.SubMenu;

import com.nd.module_im.im.viewmodel.IRecentConversation;
import com.nd.module_im.viewInterface.recentConversation.titlemenu.impl.TitleMenu_Base;

import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;

/**
 * 会话列表：会话的读取与刷新、未读数、“更多”菜单
 */
public interface IRecentContactPresenter {
    /**
     * 读取会话，按最后一条消息的时间从新到旧交给界面
     */
    void getConversations();

    /**
     * Paired with unregisterImObserver, so that events stop reaching the view once it is gone.
     */
    void registerImObserver();

    void unregisterImObserver();

    void onDestroy();

    /**
     * 把其他模块动态加入的“更多”菜单项交给界面
     */
    void getDynAddSubMenu(SubMenu subMenu);

    /**
     * 列表滚动中暂缓刷新，停止后补上暂缓的刷新
     */
    void holdRectContactUpdate(boolean hold);

    /**
     * 滚动到可见范围之后的下一个有未读消息的会话（没有时回到第一个）
     */
    void scrollToNextUnreadMsg(int headerCount, int firstVisible, int lastVisible);

    interface IView {
        void onGetDynAddSubMenu(List<TitleMenu_Base> titleMenus, SubMenu subMenu);

        List<TitleMenu_Base> getTitleMenus();

        void onForceOffLine();

        void onIMConnectionStatusChanged(IMConnectionStatus status);

        List<IRecentConversation> getSortedList();

        void setProgressVisible(boolean bool);

        void setUnReadCount(Integer count);

        void smoothScrollToPosition(int position);

        void scrollToPosition(int position);

        void updateList(Pair<DiffUtil.DiffResult, List<IRecentConversation>> e);

        void updateAllList();
    }
}
