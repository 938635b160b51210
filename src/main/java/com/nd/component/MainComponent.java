/*
 * App-factory component that resolves only the page named "main", to a wrapper naming
 * MainContainerActivity. Any other page name gets null, and goPage does nothing.
 */
package com.nd.component;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 主组件 com.nd.smartcan.appfactory.main_component：main 页面是页面表中 pageid 所指的 Tab 页
 */
public class MainComponent extends ComponentBase {

    public static final String PAGE_MAIN = "main";
    /**
     * Intent extra that MainContainerActivity reads to choose its entry in the page table.
     */
    public static final String PARAM_PAGE_ID = "pageid";

    @Override
    public void goPage(Context context, PageUri pageUri) {
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        if (!PAGE_MAIN.equals(pageUri.getPageName())) {
            return null;
        }
        return new PageWrapper(MainContainerActivity.class.getName());
    }
}
