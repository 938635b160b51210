/*
 * Supplies the activity and request code used to start a page for a result.
 */
package com.nd.smartcan.appfactory.component;

import android.app.Activity;

/**
 * 带返回结果的页面跳转所需的请求方
 */
public interface ICallBackListener {
    Activity getActivityContext();

    int getRequestCode();
}
