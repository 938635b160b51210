/*
 * Read-only accessors; the offset and count together pick one slice of results per query.
 */
package com.nd.sdp.android.common.search_widget.provider;

/**
 * 聚合搜索控件交给提供者的搜索条件：关键字，与本次要取的结果范围（起始位置、条数）
 */
public interface ISearchCondition {

    String getKeyword();

    int getOffset();

    int getCount();
}
