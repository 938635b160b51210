/*
 * The contract a result source implements for the aggregate search widget. For a search condition
 * it supplies the results as an observable list, and it also builds and fills the list rows for
 * those results. The view methods follow RecyclerView.Adapter, but they take the result model
 * rather than a position. The provider also gives its source code, section header and footer
 * texts, a view for when nothing is found, and its search mode.
 */
package com.nd.sdp.android.common.search_widget.provider;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.android.common.search_widget.SearchMode;

import java.util.List;

import rx.Observable;

/**
 * 聚合搜索控件的结果提供者：按条件给出结果，并为每条结果建行、填行
 */
public interface ISearchProvider<T> {

    /**
     * @return 提供者的唯一编码
     */
    String getSearchSourceCode();

    Observable<List<T>> getSearchObservable(ISearchCondition searchCondition);

    /**
     * @return 结果分组头部的文字，0 为没有
     */
    int getSectionHeaderStringResId();

    /**
     * @return 结果分组尾部的文字，0 为没有
     */
    int getSectionFooterStringResId();

    /**
     * The value returned here is the viewType that onCreateViewHolder receives for a row of that
     * kind.
     */
    int getItemViewType(T model);

    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    void onBindViewHolder(RecyclerView.ViewHolder holder, T model);

    void onViewRecycled(RecyclerView.ViewHolder holder);

    /**
     * @return 没有结果时显示的视图，null 时用控件自己的
     */
    View getSearchNoneView(ViewGroup parent, String keyword);

    SearchMode getSearchMode();

    void onDestroy();
}
