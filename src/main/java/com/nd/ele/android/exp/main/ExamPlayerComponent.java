package com.nd.ele.android.exp.main;

import android.content.Context;

import com.nd.ele.android.measure.problem.qti.vp.container.base.ProblemHomeActivity;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 作答播放器组件 com.nd.sdp.component.elearning-exam-player：作答页 response 与解析页 history
 * （exam_id、custom_data、module_type、response_type、result_cmp、note_biz_*、source）交给 ProblemHomeActivity
 */
public class ExamPlayerComponent extends ComponentBase {

    @Override
    public void goPage(Context context, PageUri pageUri) {
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        String pageName = pageUri.getPageName();
        if (ProblemHomeActivity.PAGE_RESPONSE.equals(pageName) || ProblemHomeActivity.PAGE_HISTORY.equals(pageName)) {
            PageWrapper wrapper = new PageWrapper(ProblemHomeActivity.class.getName());
            wrapper.setParam(ProblemHomeActivity.PAGE, pageName);
            return wrapper;
        }
        return null;
    }
}
