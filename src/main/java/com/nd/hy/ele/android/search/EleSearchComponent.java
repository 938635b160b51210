/*
 * Registers the search component with the app factory but serves no pages of its own.
 */
package com.nd.hy.ele.android.search;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 学习搜索组件 com.nd.sdp.component.elsearch.ele-search：没有页面；它的 SingleChannelSearchProvider
 * 交给聚合搜索控件使用（频道见 AggregationSearchHelper）
 */
public class EleSearchComponent extends ComponentBase {

    /**
     * Navigation requests are ignored.
     */
    @Override
    public void goPage(Context context, PageUri pageUri) {
    }

    /**
     * Returns null for every page name, so the app factory gets no page to open from this
     * component.
     */
    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }
}
