/*
 * A single constant, so a SearchMode value can only be NET or null.
 */
package com.nd.sdp.android.common.search_widget;

/**
 * 搜索提供者的搜索方式：NET 为向服务端搜索
 */
public enum SearchMode {
    NET
}
