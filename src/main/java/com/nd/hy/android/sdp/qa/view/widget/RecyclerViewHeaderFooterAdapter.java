/*
 * Extends the exam center's header/footer adapter with a count of the intermediary's own items and
 * a bounds-checked single-row refresh.
 */
package com.nd.hy.android.sdp.qa.view.widget;

import android.support.v7.widget.LinearLayoutManager;

/**
 * 问答列表的头尾适配器，同测评中心的适配器（列表项交给其 IRecyclerViewIntermediary）
 */
public class RecyclerViewHeaderFooterAdapter extends com.nd.hy.android.e.exam.center.main.view.widget.RecyclerViewHeaderFooterAdapter {

    /**
     * Kept here so the item count can be asked of the intermediary directly.
     */
    private final IRecyclerViewIntermediary mIntermediary;

    public RecyclerViewHeaderFooterAdapter(LinearLayoutManager layoutManager, IRecyclerViewIntermediary intermediary) {
        super(layoutManager, intermediary);
        mIntermediary = intermediary;
    }

    /**
     * @return 列表项（不含头尾）的数目
     */
    public int getIntermediaryItemCount() {
        return mIntermediary.getItemCount();
    }

    /**
     * 重绑长按后取得焦点的那一行（适配器中的位置），清掉它的焦点；-1 为没有
     */
    public void notifyItemViewFocusCancel(int position) {
        // Positions outside 0 to getItemCount() minus 1, including -1, are ignored, so
        // notifyItemChanged only gets valid rows.
        if (position >= 0 && position < getItemCount()) {
            notifyItemChanged(position);
        }
    }
}
