/*
 * Passes the layout manager and item intermediary to the parent adapter unchanged, so all header,
 * footer and item handling lives in that parent class.
 */
package com.nd.ele.collection.view.widget;

import android.support.v7.widget.LinearLayoutManager;

/**
 * 给收藏列表加上头部与尾部视图的适配器；列表项交给 IRecyclerViewIntermediary
 */
public class RecyclerViewHeaderFooterAdapter extends com.nd.hy.android.e.exam.center.main.view.widget.RecyclerViewHeaderFooterAdapter {

    public RecyclerViewHeaderFooterAdapter(LinearLayoutManager layoutManager, IRecyclerViewIntermediary intermediary) {
        super(layoutManager, intermediary);
    }
}
