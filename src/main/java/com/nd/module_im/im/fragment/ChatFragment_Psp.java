/*
 * Official-account chat screen that reuses the personal chat screen. Its presenter also drives a
 * menu bar. initPresenter installs a ChatFragment_PspPresenter as both the account presenter and
 * mChatPresenter, so the base fragment's loading and sending flow runs unchanged. The presenter
 * calls initPspMenuView with the account's menus to rebuild the bar.
 */
package com.nd.module_im.im.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nd.android.sdp.outer_browser.activity.WebViewActivity;
import com.nd.module_im.R;
import com.nd.module_im.psp.ui.presenter.IChatFragment_PspPresenter;
import com.nd.module_im.psp.ui.presenter.impl.ChatFragment_PspPresenter;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountMenu;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * 公众号聊天界面：输入栏上方是公众号的菜单栏，菜单打开其页面（应用页面或网页）
 */
public class ChatFragment_Psp extends ChatFragment implements IChatFragment_PspPresenter.IView {
    private IChatFragment_PspPresenter mPspPresenter;

    @Override
    protected void initPresenter() {
        mPspPresenter = new ChatFragment_PspPresenter();
        mPspPresenter.onViewAttached(this);
        mPspPresenter.initIOAStatusObserver();
        // Assigning mChatPresenter here is what lets the base class use this presenter; it is not
        // set anywhere else in this class.
        mChatPresenter = mPspPresenter;
    }

    @Override
    public void initPspMenuView(IConversation mConversation, List<OfficialAccountMenu> menuTemp) {
        LinearLayout menuBar = (LinearLayout) findViewById(R.id.ll_psp_menu);
        // Old buttons are removed first, so repeated calls rebuild the bar rather than append to
        // it, and an empty menu list hides it.
        menuBar.removeAllViews();
        if (menuTemp == null || menuTemp.isEmpty()) {
            menuBar.setVisibility(View.GONE);
            return;
        }
        for (final OfficialAccountMenu menu : menuTemp) {
            Button button = new Button(getActivity());
            button.setText(menu.getName());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = menu.getUrl();
                    if (url == null || url.isEmpty()) {
                        return;
                    }
                    if (url.startsWith("cmp://")) {
                        AppFactory.instance().goPage(getActivity(), url);
                    } else {
                        WebViewActivity.start(getActivity(), url);
                    }
                }
            });
            // Width 0 with weight 1 gives every button an equal share of the bar's width.
            menuBar.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        menuBar.setVisibility(View.VISIBLE);
    }
}
