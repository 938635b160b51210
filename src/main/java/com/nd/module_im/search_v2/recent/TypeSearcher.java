package com.nd.module_im.search_v2.recent;

import com.nd.module_im.search_v2.pojo.SearchResult;

import java.io.Serializable;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * 从一个最近会话得出一种联系人的搜索结果
 */
public interface TypeSearcher<T extends SearchResult> extends Serializable {
    /**
     * @return 会话是这种联系人且与关键字匹配时的结果，否则为null（工作线程调用）
     */
    T search(IConversation conversation, String keyword);
}
