/*
 * Routes the exam component's page requests. getPage returns a wrapper naming ExamRankingActivity
 * for the exam_ranking page and null for any other page, while goPage does nothing.
 */
package com.nd.hy.android.ele.exam;

import android.content.Context;

import com.nd.hy.android.ele.exam.view.ranking.ExamRankingActivity;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 考试组件 com.nd.hy.e-exam：排行榜页 exam_ranking?exam_id=&session_id=&ranking_type= 交给 ExamRankingActivity
 */
public class ExamComponent extends ComponentBase {

    public static final String PAGE_EXAM_RANKING = "exam_ranking";

    @Override
    public void goPage(Context context, PageUri pageUri) {
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // The comparison is case-sensitive, and calling equals on the constant means a null page
        // name also falls through to null.
        if (PAGE_EXAM_RANKING.equals(pageUri.getPageName())) {
            return new PageWrapper(ExamRankingActivity.class.getName());
        }
        return null;
    }
}
