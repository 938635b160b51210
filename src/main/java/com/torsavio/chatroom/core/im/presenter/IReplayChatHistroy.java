package com.torsavio.chatroom.core.im.presenter;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

/**
 * Where a replay's chat history comes from, page by page.
 */
public interface IReplayChatHistroy {

    Observable<List<ISDPMessage>> getHistoryMessages(int offset, int limit);
}
