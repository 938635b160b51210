/*
 * Describes one kind of search: the sources queried for it, the recent-contact search it runs on a
 * worker thread, how clicks on its results are handled, and the ids shown for its sections.
 */
package com.nd.module_im.search_v2.type;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.nd.module_im.search_v2.pojo.SearchResult;
import com.nd.module_im.search_v2.provider.SearchProvider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一种搜索：其搜索来源、最近列表、结果的点击与界面上的名字
 */
public interface ISearchType<T extends SearchResult> extends Serializable {
    /**
     * @return 作为子分类时的名字
     */
    int getSubtypeResID();

    /**
     * ArrayList and SearchProvider are both Serializable, in line with this interface extending
     * Serializable.
     */
    ArrayList<SearchProvider<T>> getSearchProvider();

    /**
     * @return 是否处理了点击
     */
    boolean onClick(View v, T searchResult, Bundle extra);

    /**
     * @return 最近联系中与src匹配的结果（工作线程调用）
     */
    List<T> searchRecentList(Context context, String src, boolean multiSel);

    int getSectionName();

    boolean canSearchMoreInSectionSearch();

    int getSectionCount();

    int getRecentSectionName();
}
