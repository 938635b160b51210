/*
 * Answers the component framework's page lookups. Only the enroll page name maps to
 * EnrollFormActivity, and any other name returns null. goPage does nothing here.
 */
package com.nd.hy.android.enroll;

import android.content.Context;

import com.nd.hy.android.enroll.view.EnrollFormActivity;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 报名组件 com.nd.sdp.component.elearn-enroll：报名页 enroll?unit_id= 交给 EnrollFormActivity
 * （报名凭证 voucher、扫码核验 scanning 没有页面）
 */
public class EnrollComponent extends ComponentBase {

    public static final String PAGE_ENROLL = "enroll";

    @Override
    public void goPage(Context context, PageUri pageUri) {
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        if (PAGE_ENROLL.equals(pageUri.getPageName())) {
            return new PageWrapper(EnrollFormActivity.class.getName());
        }
        return null;
    }
}
