package com.nd.android.sdp.common.photoviewpager.a;

import com.nd.android.sdp.common.photoviewpager.callback.OnFinishListener;

/**
 * 大图浏览关闭时的回调（OnFinishListener 的旧名）
 */
public interface a_2 extends OnFinishListener {
}
