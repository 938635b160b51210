/*
 * Wraps one TypeSearcher as a search source over recent conversations, so a single contact kind
 * found among recent chats can be offered wherever a SearchProvider is expected.
 */
package com.nd.module_im.search_v2.provider;

import android.content.Context;

import com.nd.module_im.search_v2.pojo.SearchResult;
import com.nd.module_im.search_v2.recent.RecentSearcher;
import com.nd.module_im.search_v2.recent.TypeSearcher;

import java.util.List;

/**
 * 在最近会话中搜索一种联系人
 */
public class RecentSearchProvider<T extends SearchResult> implements SearchProvider<T> {
    private final TypeSearcher<T> mSearcher;

    public RecentSearchProvider(TypeSearcher<T> searcher) {
        mSearcher = searcher;
    }

    @Override
    public List<T> search(Context context, String keyword) {
        // A new RecentSearcher is built on each call. The keyword is passed through unchanged, so
        // null or empty lists every matching recent contact. The context is not used.
        return new RecentSearcher<>(mSearcher).search(keyword, false);
    }
}
