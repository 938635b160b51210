/*
 * Supplies the regular-exam specifics for the shared result presenter: the texts for a finished or
 * continuing attempt and the prepare-page address used when sharing. Loading, scheduling and view
 * updates stay in BaseResultPresenter, which calls these hooks.
 */
package com.nd.hy.android.e.exam.center.main.view.result.exam;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.e.exam.center.data.service.DataLayer;
import com.nd.hy.android.e.exam.center.main.common.config.ResultConfig;
import com.nd.hy.android.e.exam.center.main.helper.ExamCenterGoPageHelper;
import com.nd.hy.android.e.exam.center.main.view.base.schedulers.BaseSchedulerProvider;
import com.nd.hy.android.e.exam.center.main.view.result.base.BaseResultPresenter;
import com.nd.hy.android.e.exam.center.main.view.result.base.ResultContract;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

public class ExamResultPresenter extends BaseResultPresenter {

    public ExamResultPresenter(DataLayer.ExamCenterService examCenterService,
                                  ResultContract.View view,
                                  BaseSchedulerProvider schedulerProvider,
                                  ResultConfig resultConfig) {
        super(examCenterService, view, schedulerProvider, resultConfig);
    }

    /**
     * Left empty, so the exam-detail-loaded hook adds nothing beyond the base presenter's own
     * handling.
     */
    @Override
    protected void getExamDetailSuccess(boolean isAnswerAfterExamEnd) {

    }

    @Override
    protected String currentJoinFinishContent() {
        // Text is resolved from resources through AppContextUtil on each call, so it follows the
        // current locale.
        return AppContextUtil.getString(R.string.hyeec_exam_current_finished);
    }

    @Override
    protected String JoinContinueContent() {
        return AppContextUtil.getString(R.string.hyeec_exam_continue);
    }

    @Override
    protected String generateSharePrepareCmp(String examId) {
        // The share target is the exam's prepare page, built from the exam id plus the custom data
        // carried in the ResultConfig given to the constructor.
        return ExamCenterGoPageHelper.getExamPreparePage(examId, mResultConfig.getCustomData());
    }
}
