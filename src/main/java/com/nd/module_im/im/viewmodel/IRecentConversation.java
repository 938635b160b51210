/*
 * Read model for one row of the recent-conversation list: an ID and sort time read directly, and
 * unread count, name and summary as observables the row binds to.
 */
package com.nd.module_im.im.viewmodel;

import android.content.Context;
import android.support.v4.util.Pair;

import rx.Observable;

/**
 * 会话列表中的一个会话
 */
public interface IRecentConversation {
    String getConversationId();

    /**
     * @return 最后一条消息的时间，排序用
     */
    long getTime();

    Observable<Integer> getUnreadCount();

    Observable<CharSequence> getName();

    /**
     * @return 最后一条消息的摘要
     */
    Observable<Pair<Boolean, CharSequence>> getContent(Context context);

    /**
     * @return 与other显示的内容是否相同
     */
    boolean isContentSame(IRecentConversation other);
}
