/*
 * Only forwards its constructor to the exam-center header/footer adapter, giving this package its
 * own type.
 */
package com.nd.ele.android.exp.common.widget;

import android.support.v7.widget.LinearLayoutManager;

/**
 * 给列表加上头部与尾部视图的适配器（测评中心的同一实现）；列表项交给 IRecyclerViewIntermediary
 */
public class RecyclerViewHeaderFooterAdapter extends com.nd.hy.android.e.exam.center.main.view.widget.RecyclerViewHeaderFooterAdapter {

    public RecyclerViewHeaderFooterAdapter(LinearLayoutManager layoutManager, IRecyclerViewIntermediary intermediary) {
        super(layoutManager, intermediary);
    }
}
