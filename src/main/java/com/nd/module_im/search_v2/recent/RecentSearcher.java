/*
 * Lists recent conversations newest first and lets one TypeSearcher turn each into a result.
 * Non-null results are kept in that order.
 */
package com.nd.module_im.search_v2.recent;

import com.nd.module_im.search_v2.pojo.SearchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * 在有消息的最近会话中搜索：新近的会话在前
 */
public class RecentSearcher<T extends SearchResult> {
    private final TypeSearcher<T> mTypeSearcher;

    public RecentSearcher(TypeSearcher<T> typeSearcher) {
        mTypeSearcher = typeSearcher;
    }

    /**
     * @param src 关键字，为空时为全部
     */
    public List<T> search(String src, boolean multiSel) {
        // Sorting works on a copy, so the collection the IM manager returned keeps its own order.
        List<IConversation> conversations = new ArrayList<>(_IMManager.instance.getAllConversations());
        Collections.sort(conversations, new Comparator<IConversation>() {
            @Override
            public int compare(IConversation c1, IConversation c2) {
                // Sorts by last message time, newest first: with times 200 and 100, the 200
                // conversation comes first. Long.compare avoids the overflow a subtraction could
                // hit.
                return Long.compare(c2.getLastMsgTime(), c1.getLastMsgTime());
            }
        });
        List<T> results = new ArrayList<>();
        for (IConversation conversation : conversations) {
            // Conversations with no last message are skipped. A null keyword becomes "", so type
            // searchers always get a non-null keyword, which matches everything.
            T result = conversation.getLastMessage() == null ? null : mTypeSearcher.search(conversation, src == null ? "" : src);
            if (result != null) {
                results.add(result);
            }
        }
        return results;
    }
}
