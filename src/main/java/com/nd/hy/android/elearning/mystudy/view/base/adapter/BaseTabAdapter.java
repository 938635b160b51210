/*
 * RecyclerView adapter base that puts subclass rows first and, when built with a footer, adds one
 * footer row whose text follows the load state. Subclasses supply row types, holders and binding;
 * the owner calls setData, setCanPage and setBottomState as results arrive, and setBottomState
 * redraws the whole list. Clicking the footer while it is in the failed state calls onFooterRetry.
 */
package com.nd.hy.android.elearning.mystudy.view.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.elearning.mystudy.common.OnItemClickListener;

import java.util.List;

/**
 * 我的学习列表的适配器：各行由子类建立；有底部时最后一行为加载状态
 * （0 加载中、1 失败可点击重试、2 没有更多、3 可加载更多；只有一页时不显示）
 */
public abstract class BaseTabAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * -1 keeps the footer type apart from subclass view types, which therefore must not use -1.
     */
    private static final int TYPE_FOOTER = -1;

    protected final Context mContext;
    protected final OnItemClickListener click;
    private final boolean mHasFooter;
    private List<T> mDataList;
    /**
     * Starts at 3, the load-more state, so a list can ask for its next page before any state has
     * been set.
     */
    private int mLoadState = 3;
    /**
     * False until set, which keeps the footer text hidden.
     */
    private boolean mCanPage;

    public BaseTabAdapter(Context context, List<T> dataList, OnItemClickListener click, boolean hasFooter) {
        mContext = context;
        mDataList = dataList;
        this.click = click;
        mHasFooter = hasFooter;
    }

    public abstract int getItemViewTypeDefault(int position);

    public abstract RecyclerView.ViewHolder getDefaultViewHolder(ViewGroup parent, int viewType);

    protected abstract void onDefaultBindViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * 底部在加载失败时被点击
     */
    protected void onFooterRetry() {
    }

    public T getItem(int position) {
        // Out-of-range positions, the footer's included, give null rather than throwing.
        return mDataList == null || position < 0 || position >= mDataList.size() ? null : mDataList.get(position);
    }

    public void setData(List<T> dataList) {
        // Does not notify; the view refreshes only when something else triggers it, such as
        // setBottomState with a footer.
        mDataList = dataList;
    }

    public void setBottomState(int loadState) {
        mLoadState = loadState;
        if (mHasFooter) {
            // The whole list is redrawn even though only the footer changes; without a footer
            // nothing is redrawn here.
            notifyDataSetChanged();
        }
    }

    public int getLoadState() {
        return mLoadState;
    }

    public void setCanPage(boolean canPage) {
        mCanPage = canPage;
    }

    private int getDataCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public int getItemCount() {
        // e.g. 15 rows with a footer give 16 items, the footer being at position 15.
        return getDataCount() + (mHasFooter ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The position equal to the data count is the footer slot; every earlier position goes to
        // the subclass.
        return mHasFooter && position == getDataCount() ? TYPE_FOOTER : getItemViewTypeDefault(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_FOOTER) {
            return getDefaultViewHolder(parent, viewType);
        }
        View footer = LayoutInflater.from(mContext).inflate(R.layout.ele_mystudy_item_footer, parent, false);
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the failed state 1 retries; clicks in the loading, no-more or load-more
                // states do nothing.
                if (mLoadState == 1) {
                    onFooterRetry();
                }
            }
        });
        return new RecyclerView.ViewHolder(footer) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_FOOTER) {
            onDefaultBindViewHolder(holder, position);
            return;
        }
        // The footer layout's root must be a TextView, or this cast fails.
        TextView footer = (TextView) holder.itemView;
        int[] texts = {R.string.ele_mystudy_footer_loading, R.string.ele_mystudy_footer_fail,
                R.string.ele_mystudy_footer_no_more, R.string.ele_mystudy_footer_load_more};
        // The footer hides when paging isn't possible or the state lies outside 0 to 3, which also
        // keeps the texts index in range; e.g. state 2 with paging shows the no-more text.
        footer.setVisibility(mCanPage && mLoadState >= 0 && mLoadState < texts.length ? View.VISIBLE : View.GONE);
        if (footer.getVisibility() == View.VISIBLE) {
            footer.setText(texts[mLoadState]);
        }
    }
}
