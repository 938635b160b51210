/*
 * Supplies, as RxJava observables, the text shown for one content type of message in chat, the
 * recent conversation list, notifications and multi-forward summaries.
 */
package com.nd.android.im.extend.interfaces.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

/**
 * 一种内容类型的消息在各处显示的文字
 */
public interface IContentSupplier {
    /**
     * @return 处理的消息内容类型（Content-Type）；不按类型登记的提供者为空
     */
    @NonNull
    default String getContentType() {
        return "";
    }

    /**
     * Each method yields an Observable, so the text may be produced asynchronously.
     */
    Observable<CharSequence> getContentForChatObservable(Context context, ISDPMessage message);

    /**
     * @return 会话列表的摘要；first为false时内容含多语言或@提示
     */
    Observable<Pair<Boolean, CharSequence>> getContentForRecentConversationObservable(Context context, ISDPMessage message, int emotionSize);

    Observable<CharSequence> getContentForNotificationObservable(Context context, ISDPMessage message);

    Observable<CharSequence> getContentSummaryForMultiForward(Context context, ISDPMessage message, int emotionSize);
}
