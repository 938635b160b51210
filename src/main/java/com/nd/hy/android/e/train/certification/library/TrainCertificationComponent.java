/*
 * Maps page names from component URIs to pages of the train component; both known names open the
 * same intro activity.
 */
package com.nd.hy.android.e.train.certification.library;

import android.content.Context;

import com.nd.hy.android.e.train.certification.library.view.activity.EleTrainCertificationTrainIntroActivity;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 培训认证组件 com.nd.elearning.train：培训页 train_detail?train_id= 交给 EleTrainCertificationTrainIntroActivity；
 * 任务和搜索打开的培训证书页 etraincert?trainId= 也是这一页
 */
public class TrainCertificationComponent extends ComponentBase {

    public static final String PAGE_TRAIN_DETAIL = "train_detail";
    public static final String PAGE_TRAIN_CERT = "etraincert";

    @Override
    public void goPage(Context context, PageUri pageUri) {
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        if (PAGE_TRAIN_DETAIL.equals(pageUri.getPageName())) {
            return new PageWrapper(EleTrainCertificationTrainIntroActivity.class.getName());
        }
        if (PAGE_TRAIN_CERT.equals(pageUri.getPageName())) {
            PageWrapper wrapper = new PageWrapper(EleTrainCertificationTrainIntroActivity.class.getName());
            // The certificate URI names its id trainId, so it is copied under train_id, the key
            // the train_detail URI uses. A missing trainId yields null here.
            wrapper.setParam("train_id", pageUri.getParam().get("trainId"));
            return wrapper;
        }
        // Any other page name gets null.
        return null;
    }
}
