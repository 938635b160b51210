/*
 * Opens pages by URL string or by PageUri. For a page opened for a result, an ICallBackListener
 * supplies the activity and request code; urlAvailable tests whether a URL can be opened.
 */
package com.nd.smartcan.appfactory;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

/**
 * 页面跳转
 */
public interface IApfPage {
    void goPage(Context context, String pageUrl);

    void goPageForResult(PageUri pageUri, ICallBackListener callBackListener);

    boolean urlAvailable(String pageUrl);
}
