/*
 * Describes the group category of the search screen. It supplies the string resources for its
 * sections, a single GroupSearchProvider for live search, a RecentSearcher wrapping
 * GroupRecentTypeSearcher for recent groups, and a click handler. The click handler is given as a
 * class, not an object, so each click builds a fresh instance through reflection and no listener
 * state survives between clicks.
 */
package com.nd.module_im.search_v2.type;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.search_v2.action.OnSearchResultClick;
import com.nd.module_im.search_v2.pojo.GroupResult;
import com.nd.module_im.search_v2.provider.GroupSearchProvider;
import com.nd.module_im.search_v2.provider.SearchProvider;
import com.nd.module_im.search_v2.recent.GroupRecentTypeSearcher;
import com.nd.module_im.search_v2.recent.RecentSearcher;

import java.util.ArrayList;
import java.util.List;

public class GroupType implements ISearchType<GroupResult> {
    /**
     * May be null; onClick then does nothing and reports false.
     */
    private final Class<? extends OnSearchResultClick<GroupResult>> mOnSearchResultClickClass;

    public GroupType(Class<? extends OnSearchResultClick<GroupResult>> onSearchResultClickClass) {
        mOnSearchResultClickClass = onSearchResultClickClass;
    }

    @Override
    public int getSubtypeResID() {
        return R.string.im_chat_select_a_group;
    }

    @Override
    public ArrayList<SearchProvider<GroupResult>> getSearchProvider() {
        // A new list and a new provider are built on every call, so two callers never share one
        // list.
        ArrayList<SearchProvider<GroupResult>> searchProviders = new ArrayList<>();
        searchProviders.add(new GroupSearchProvider());

        return searchProviders;
    }

    @Override
    public boolean onClick(View v, GroupResult searchResult, Bundle extra) {
        boolean iRet = false;
        try {
            if (mOnSearchResultClickClass != null) {
                OnSearchResultClick<GroupResult> searchResultClickListener;
                // newInstance needs an accessible no-argument constructor; otherwise the exception
                // is printed and false is returned. Exceptions thrown by the listener's own
                // onClick are not caught here.
                searchResultClickListener = mOnSearchResultClickClass.newInstance();
                searchResultClickListener.onClick(v, searchResult, extra);
                iRet = true;
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return iRet;
    }

    @Override
    public List<GroupResult> searchRecentList(Context context, String src, boolean multiSel) {
        // A new RecentSearcher is built on each call, and the context argument is not used.
        return new RecentSearcher<>(new GroupRecentTypeSearcher()).search(src, multiSel);
    }

    @Override
    public int getSectionName() {
        return R.string.im_chat_group;
    }

    @Override
    public boolean canSearchMoreInSectionSearch() {
        return true;
    }

    @Override
    public int getSectionCount() {
        return 4;
    }

    @Override
    public int getRecentSectionName() {
        return R.string.im_chat_recent_groups;
    }
}
