/*
 * Component entry that resolves page requests by name: getPage wraps the question-detail
 * activity's class name for the question_detail page and returns null for any other page.
 */
package com.nd.hy.android.sdp.qa;

import android.content.Context;

import com.nd.hy.android.sdp.qa.view.qa.detail.QuestionDetailActivity;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 问答组件 com.nd.sdp.component.ele-qa：问题页 question_detail?question_id=&from= 交给 QuestionDetailActivity
 */
public class SdkComponent extends ComponentBase {

    public static final String PAGE_QUESTION_DETAIL = "question_detail";

    @Override
    public void goPage(Context context, PageUri pageUri) {
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        if (PAGE_QUESTION_DETAIL.equals(pageUri.getPageName())) {
            // Only the class name is passed here; the URI's parameters are not read.
            return new PageWrapper(QuestionDetailActivity.class.getName());
        }
        return null;
    }
}
