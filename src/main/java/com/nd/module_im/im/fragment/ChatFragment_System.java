/*
 * System-message chat screen using its own presenter. A broadcast receiver for
 * "ACTION_GET_CONVERSATION_ID" is registered on the host activity during activity-event setup;
 * each received intent goes to the presenter, and the receiver is unregistered in onDestroy. The
 * inherited detail menu item is turned into a clear-history action that asks the presenter to
 * delete the history.
 */
package com.nd.module_im.im.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.nd.module_im.R;
import com.nd.module_im.im.presenter.IChatFragment_SystemPresenter;
import com.nd.module_im.im.presenter.impl.ChatFragment_SystemPresenter;
import com.nd.module_im.im.util.ThemeUtils;

/**
 * 系统消息界面
 */
public class ChatFragment_System extends ChatFragment implements IChatFragment_SystemPresenter.IView {

    private BroadcastReceiver mBroadcastReceiver;
    private IChatFragment_SystemPresenter mSystemPresenter;

    @Override
    protected void initPresenter() {
        mSystemPresenter = new ChatFragment_SystemPresenter();
        mSystemPresenter.onViewAttached(this);
        mChatPresenter = mSystemPresenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before initActivityEvent created the
        // receiver.
        if (mBroadcastReceiver != null) {
            getActivity().unregisterReceiver(mBroadcastReceiver);
        }
    }

    @Override
    protected void initActivityEvent() {
        super.initActivityEvent();

        // Registered on the activity rather than the fragment, so it must be unregistered on the
        // same activity in onDestroy.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mSystemPresenter.doOnReceiveBroadcast(intent);
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_GET_CONVERSATION_ID");
        getActivity().registerReceiver(mBroadcastReceiver, intentFilter);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Reuses the detail item added by the base menu, giving it a trash icon and the
        // clear-history title.
        MenuItem item = menu.findItem(R.id.chat_menu_detail);
        ThemeUtils.setMenuIconFromSkin(item, R.drawable.general_top_icon_trash_android);
        item.setTitle(R.string.im_chat_clear_history);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean result;

        // Clicks on that item are consumed here after deleting history; every other item goes to
        // the base handler.
        if (menuItem.getItemId() == R.id.chat_menu_detail) {
            mSystemPresenter.deleteHistory();
            result = true;
        } else {
            result = super.onOptionsItemSelected(menuItem);
        }

        return result;
    }
}
