/*
 * Supplies the customized-exam specifics for the shared result presenter: the texts for a finished
 * or continuing attempt and the prepare-page address used when sharing. Data loading and view
 * updates stay in BaseResultPresenter, which calls these hooks.
 */
package com.nd.hy.android.e.exam.center.main.view.result.exam.custom;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.e.exam.center.data.service.DataLayer;
import com.nd.hy.android.e.exam.center.main.common.config.ResultConfig;
import com.nd.hy.android.e.exam.center.main.helper.ExamCenterGoPageHelper;
import com.nd.hy.android.e.exam.center.main.view.base.schedulers.BaseSchedulerProvider;
import com.nd.hy.android.e.exam.center.main.view.result.base.BaseResultPresenter;
import com.nd.hy.android.e.exam.center.main.view.result.base.ResultContract;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

public class CustomExamResultPresenter extends BaseResultPresenter {

    public CustomExamResultPresenter(DataLayer.ExamCenterService examCenterService,
                                     ResultContract.View view,
                                     BaseSchedulerProvider schedulerProvider,
                                     ResultConfig resultConfig) {
        super(examCenterService, view, schedulerProvider, resultConfig);
    }

    @Override
    protected String currentJoinFinishContent() {
        // Reuses the same finished and continue strings as the regular exam presenter.
        return AppContextUtil.getString(R.string.hyeec_exam_current_finished);
    }

    @Override
    protected String JoinContinueContent() {
        return AppContextUtil.getString(R.string.hyeec_exam_continue);
    }

    /**
     * Empty hook, so nothing extra happens once the exam detail loads.
     */
    @Override
    protected void getExamDetailSuccess(boolean isAnswerAfterExamEnd) {

    }

    @Override
    protected String generateSharePrepareCmp(String examId) {
        // The share target is the exam's prepare page, built from the exam id and the
        // ResultConfig's custom data.
        return ExamCenterGoPageHelper.getExamPreparePage(examId, mResultConfig.getCustomData());
    }

}
