/*
 * PhotoViewPagerFragment.exit calls it right after asking to remove itself.
 */
package com.nd.android.sdp.common.photoviewpager.callback;

/**
 * 大图浏览关闭时的回调
 */
public interface OnFinishListener {
    void onFinish();
}
