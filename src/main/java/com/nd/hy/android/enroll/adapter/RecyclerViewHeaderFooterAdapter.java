/*
 * Reuses the exam center's header and footer adapter for the enroll form. The constructor passes
 * the layout manager and the row-supplying intermediary straight through.
 */
package com.nd.hy.android.enroll.adapter;

import android.support.v7.widget.LinearLayoutManager;

/**
 * 报名表的头尾适配器，同测评中心的适配器（列表项交给其 IRecyclerViewIntermediary）
 */
public class RecyclerViewHeaderFooterAdapter extends com.nd.hy.android.e.exam.center.main.view.widget.RecyclerViewHeaderFooterAdapter {

    public RecyclerViewHeaderFooterAdapter(LinearLayoutManager layoutManager, IRecyclerViewIntermediary intermediary) {
        super(layoutManager, intermediary);
    }
}
