/*
 * Action run when a search result of type T is clicked, given the clicked view, the result and an
 * extra Bundle.
 */
package com.nd.module_im.search_v2.action;

import android.os.Bundle;
import android.view.View;

import com.nd.module_im.search_v2.pojo.SearchResult;

/**
 * 点击一个搜索结果的动作；实现类须有无参构造，每次点击新建一个
 */
public interface OnSearchResultClick<T extends SearchResult> {
    void onClick(View v, T result, Bundle bundle);
}
