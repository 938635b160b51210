/*
 * Distinguishes a normal list load from a pull-down refresh.
 */
package com.nd.android.meui.business;

/**
 * 个人主页列表的请求状态
 */
public enum ListRequestState {
    NORMAL, PULL_DOWN_REFRESH
}
