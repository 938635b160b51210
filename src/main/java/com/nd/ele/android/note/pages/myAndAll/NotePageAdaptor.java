/*
 * Base RecyclerView adapter for paged note lists. It keeps the loaded items in mData and the
 * paging state that callers read and change between requests. Callers move the page forward with
 * addPage or setCurrentPage, mark the end with setNoMorePage, and use isRefreshing/setRefreshing
 * to tell whether a load is running. clearData resets items, page and end flag together.
 * Subclasses supply the view holders, fill mData, and record the last page's total through
 * setPageResult.
 */
package com.nd.ele.android.note.pages.myAndAll;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.nd.ele.android.note.model.PageResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表的适配器：已加载的项、下一页的页号、是否还有下一页、是否正在加载，
 * 以及列表项打开页面时带上的业务地址与业务测点事件名前缀
 */
public abstract class NotePageAdaptor<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final Fragment mFragment;
    /**
     * Final list that subclasses add to and clearData empties in place; getItemCount reads its
     * size, so the row count is exactly the number of loaded items.
     */
    protected final List<T> mData = new ArrayList<>();
    protected String mBizUrl;
    protected String mTriggerEventNamePrefix;
    private int mCurrentPage;
    private int mPageResultCount;
    private boolean mNoMorePage;
    private boolean mRefreshing;

    protected NotePageAdaptor(Fragment fragment) {
        mFragment = fragment;
    }

    public void setBizUrl(String bizUrl) {
        mBizUrl = bizUrl;
    }

    public void setTriggerEventNamePrefix(String triggerEventNamePrefix) {
        mTriggerEventNamePrefix = triggerEventNamePrefix;
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public void setCurrentPage(int currentPage) {
        mCurrentPage = currentPage;
    }

    public void addPage() {
        mCurrentPage++;
    }

    /**
     * @return 最近一页分页结果的总数
     */
    public int getPageResultCount() {
        return mPageResultCount;
    }

    protected void setPageResult(PageResult<?> pageResult) {
        // A null result stores 0 instead of keeping the count from an earlier page.
        mPageResultCount = pageResult == null ? 0 : pageResult.getCount();
    }

    public boolean isNoMorePage() {
        return mNoMorePage;
    }

    public void setNoMorePage(boolean noMorePage) {
        mNoMorePage = noMorePage;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
    }

    public int getDataSize() {
        return mData.size();
    }

    /**
     * 清空列表，下次从第一页加载
     */
    public void clearData() {
        mData.clear();
        // Resetting to 0 makes the next load start from the first page; mRefreshing is left
        // unchanged.
        mCurrentPage = 0;
        mNoMorePage = false;
        // A full refresh is needed here because items were removed without per-item notifications.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
