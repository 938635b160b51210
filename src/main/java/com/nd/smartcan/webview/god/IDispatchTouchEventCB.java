package com.nd.smartcan.webview.god;

import android.view.MotionEvent;

/**
 * WebView 分发触摸事件之后的回调
 */
public interface IDispatchTouchEventCB {
    /**
     * @param ev  触摸事件
     * @param ret WebView 自己分发的结果
     * @return 替代 ret 的结果
     */
    boolean dispatchTouchEvent(MotionEvent ev, boolean ret);
}
