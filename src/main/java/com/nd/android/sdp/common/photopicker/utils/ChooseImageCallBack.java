package com.nd.android.sdp.common.photopicker.utils;

/**
 * 大图浏览里的操作交回选择器
 */
public interface ChooseImageCallBack {
    /** 点了发送 */
    void sendData();

    /** 选中的图片变了 */
    void change();
}
