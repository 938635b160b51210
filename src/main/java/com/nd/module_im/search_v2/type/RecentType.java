/*
 * Wraps any TypeSearcher as a section of recently used results of type T. The constructor turns
 * the searcher into a RecentSearchProvider, which getSearchProvider exposes as the only provider.
 * Section-level "search more" is off and searchRecentList returns null, so results reach the
 * screen only through that provider. Clicks are handled as in GroupType, by building the listener
 * class through reflection on each click.
 */
package com.nd.module_im.search_v2.type;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.search_v2.action.OnSearchResultClick;
import com.nd.module_im.search_v2.pojo.SearchResult;
import com.nd.module_im.search_v2.provider.RecentSearchProvider;
import com.nd.module_im.search_v2.provider.SearchProvider;
import com.nd.module_im.search_v2.recent.TypeSearcher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 最近搜索结果
 */
public class RecentType<T extends SearchResult> implements Serializable, ISearchType<T> {

    private final Class<? extends OnSearchResultClick<T>> mOnSearchResultClickClass;
    private RecentSearchProvider<T> mRecentSearchProvider;
    /**
     * Built lazily on the first getSearchProvider call and then reused.
     */
    private ArrayList<SearchProvider<T>> mSearchProviders;

    public RecentType(TypeSearcher<T> searcher, Class<? extends OnSearchResultClick<T>> onSearchResultClickClass) {
        mOnSearchResultClickClass = onSearchResultClickClass;
        mRecentSearchProvider = new RecentSearchProvider<>(searcher);
    }

    @Override
    public int getSubtypeResID() {
        return 0;
    }

    @Override
    public ArrayList<SearchProvider<T>> getSearchProvider() {
        // Later calls return the same list instance, so a caller that changes it changes what
        // every later caller sees.
        if (mSearchProviders == null) {
            mSearchProviders = new ArrayList<>();
            mSearchProviders.add(mRecentSearchProvider);
        }
        return mSearchProviders;
    }

    @Override
    public boolean onClick(View v, T searchResult, Bundle extra) {
        boolean iRet = false;
        try {
            OnSearchResultClick<T> searchResultClickListener;
            // The class must have an accessible no-argument constructor; otherwise the exception
            // is printed and false is returned.
            searchResultClickListener = mOnSearchResultClickClass.newInstance();
            searchResultClickListener.onClick(v, searchResult, extra);
            iRet = true;

        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return iRet;
    }

    @Override
    public List<T> searchRecentList(Context context, String src, boolean multiSel) {
        return null;
    }

    @Override
    public int getSectionName() {
        return R.string.im_chat_search_type_usually;
    }

    @Override
    public boolean canSearchMoreInSectionSearch() {
        return false;
    }

    @Override
    public int getSectionCount() {
        return 4;
    }

    @Override
    public int getRecentSectionName() {
        return 0;
    }
}
