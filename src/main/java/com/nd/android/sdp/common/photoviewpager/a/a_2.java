package com.nd.android.sdp.common.photoviewpager.a;

/**
 * 大图浏览关闭时的回调
 */
public interface a_2 {
    void onFinish();
}
