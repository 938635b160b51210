/*
 * Component entry point that maps page names to pages. forcestudy and main resolve to the
 * container activity, with the page name passed as a parameter, and every other name yields null
 * from getPage. goPage acts only on enroll, opening the enroll component's page with the original
 * query string.
 */
package com.nd.sdp.android.module.mutual;

import android.content.Context;

import com.nd.hy.android.frame.EleAppFactory;
import com.nd.sdp.android.module.mutual.view.MutualContainerActivity;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 学习平台的互通框架 com.nd.hy.elearning：forcestudy（微课程页签，必修）与 main（学习首页）在
 * MutualContainerActivity 中显示；enroll 交给报名组件的 enroll 页面
 */
public class MutualComponent extends ComponentBase {

    public static final String PAGE_FORCE_STUDY = "forcestudy";
    public static final String PAGE_MAIN = "main";
    public static final String PAGE_ENROLL = "enroll";
    public static final String ENROLL_PAGE = "cmp://com.nd.sdp.component.elearn-enroll/enroll";

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        String pageName = pageUri.getPageName();
        // Both names share one activity, which receives the name under
        // MutualContainerActivity.PAGE.
        if (PAGE_FORCE_STUDY.equals(pageName) || PAGE_MAIN.equals(pageName)) {
            PageWrapper wrapper = new PageWrapper(MutualContainerActivity.class.getName());
            wrapper.setParam(MutualContainerActivity.PAGE, pageName);
            return wrapper;
        }
        return null;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        if (PAGE_ENROLL.equals(pageUri.getPageName())) {
            String url = pageUri.getPageUrl();
            int query = url.indexOf('?');
            // Example: a page URL ending in "enroll?id=5" opens ENROLL_PAGE + "?id=5"; a URL
            // without "?" opens the bare ENROLL_PAGE.
            EleAppFactory.getInstance().goPage(context, ENROLL_PAGE + (query < 0 ? "" : url.substring(query)));
        }
    }
}
