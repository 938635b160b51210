/*
 * Title-bar item that marks every conversation with unread messages as read, doing the work on an
 * I/O thread.
 */
package com.nd.module_im.viewInterface.recentConversation.titlemenu.impl;

import android.content.Context;
import android.view.MenuItem;

import com.nd.app.factory.women.voice.R;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 右上角的“全部已读”：把所有会话标为已读
 */
public class TitleMenu_AllRead extends TitleMenu_Base {
    @Override
    public String getLabel(Context ctx) {
        return ctx.getString(R.string.im_chat_all_read);
    }

    @Override
    public int getIcon() {
        return R.drawable.chat_list_icon_all_read;
    }

    @Override
    public void onClick(Context context) {
        // The click returns at once. The loop runs on Schedulers.io, and nothing observes when it
        // completes.
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                for (IConversation conversation : _IMManager.instance.getAllConversations()) {
                    // Conversations with no unread messages are skipped, so only those with unread
                    // messages are marked.
                    if (conversation.getUnreadMessageCount() > 0) {
                        conversation.markAllMessagesAsRead();
                    }
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    @Override
    public int getShowAsAction() {
        // Always shown in the action bar rather than in the overflow menu.
        return MenuItem.SHOW_AS_ACTION_ALWAYS;
    }

    @Override
    public String getSortName() {
        return "all_read";
    }
}
