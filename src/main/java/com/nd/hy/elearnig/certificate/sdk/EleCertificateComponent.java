/*
 * Component entry point that maps two page names to one container Activity and passes the name
 * along as its PAGE parameter. Any other name gives null, and navigation through goPage is
 * ignored.
 */
package com.nd.hy.elearnig.certificate.sdk;

import android.content.Context;

import com.nd.hy.elearnig.certificate.sdk.view.CertificateContainerActivity;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 证书组件 com.nd.sdp.component.ele-certificate：我的证书与证书详情页交给 CertificateContainerActivity
 */
public class EleCertificateComponent extends ComponentBase {

    public static final String PAGE_MY_CERTIFICATE = "my-certificate";
    public static final String PAGE_CERTIFICATE_DETAIL = "detail";

    @Override
    public void goPage(Context context, PageUri pageUri) {
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        String pageName = pageUri.getPageName();
        // equals is called on the constants, so a null page name falls through to null instead of
        // throwing.
        if (PAGE_MY_CERTIFICATE.equals(pageName) || PAGE_CERTIFICATE_DETAIL.equals(pageName)) {
            PageWrapper wrapper = new PageWrapper(CertificateContainerActivity.class.getName());
            wrapper.setParam(CertificateContainerActivity.PAGE, pageName);
            return wrapper;
        }
        return null;
    }
}
