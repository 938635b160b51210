package com.nd.android.sdp.common.photoviewpager;

/**
 * 缩略图的取得（Callback 的旧名）
 */
public interface b_2 extends Callback {
}
