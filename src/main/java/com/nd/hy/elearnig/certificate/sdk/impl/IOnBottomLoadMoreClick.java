/*
 * Implemented by a list screen so its footer can ask it to load again.
 */
package com.nd.hy.elearnig.certificate.sdk.impl;

/**
 * 点击列表底部（加载失败时）再加载
 */
public interface IOnBottomLoadMoreClick {
    void onBottomLoadMoreClick();
}
