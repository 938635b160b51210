/*
 * Only forwards its constructor to the exam-center load-more helper, giving this package its own
 * type for the footer helper.
 */
package com.nd.ele.android.exp.common.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.nd.ele.android.exp.common.widget.RecyclerViewHeaderFooterAdapter;

/**
 * 列表底部的加载更多（测评中心的同一实现）。状态：0 加载中，1 加载失败，2 没有更多，3 可加载更多，4 不显示
 */
public class RecyclerViewLoadMoreUtil extends com.nd.hy.android.e.exam.center.main.view.widget.custom.RecyclerViewLoadMoreUtil {

    public RecyclerViewLoadMoreUtil(Context context, RecyclerView recyclerView, RecyclerViewHeaderFooterAdapter adapter) {
        super(context, recyclerView, adapter);
    }
}
