/*
 * Contract for pages that can be asked to request their floating icon information.
 */
package com.nd.sdp.android.module.mutual.view.study;

/**
 * 带悬浮图标的页面：请求悬浮图标的信息
 */
public interface IFloatIconInfo {

    void requestFloatIconInfo();
}
