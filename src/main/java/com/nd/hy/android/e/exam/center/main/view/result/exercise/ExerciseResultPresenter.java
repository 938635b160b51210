/*
 * Exercise-flavoured result presenter that plugs fixed answers into the hooks of
 * BaseResultPresenter. All data, view and scheduler wiring is passed straight to the base
 * constructor. The overrides turn sharing off, supply the exercise wording for the "finished" and
 * "continue" texts, and give nothing back for the share-related hooks.
 */
package com.nd.hy.android.e.exam.center.main.view.result.exercise;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.e.exam.center.data.service.DataLayer;
import com.nd.hy.android.e.exam.center.main.common.config.ResultConfig;
import com.nd.hy.android.e.exam.center.main.view.base.schedulers.BaseSchedulerProvider;
import com.nd.hy.android.e.exam.center.main.view.result.base.BaseResultPresenter;
import com.nd.hy.android.e.exam.center.main.view.result.base.ResultContract;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

public class ExerciseResultPresenter extends BaseResultPresenter {

    public ExerciseResultPresenter(DataLayer.ExamCenterService ownService, ResultContract.View view, BaseSchedulerProvider schedulerProvider, ResultConfig config) {
        super(ownService, view, schedulerProvider, config);
    }

    @Override
    protected boolean isShowShare() {
        // Always false, so exercise results are never offered for sharing.
        return false;
    }

    @Override
    protected String currentJoinFinishContent() {
        return AppContextUtil.getString(R.string.hyeec_exam_current_finished);
    }

    @Override
    protected String JoinContinueContent() {
        // Reads the text from the app context rather than the view, so it needs no attached view.
        return AppContextUtil.getString(R.string.hyeec_exercise_continue);
    }

    /**
     * Deliberately empty: the exercise result does nothing extra once the detail loads, whatever
     * needAsyn says.
     */
    @Override
    protected void getExamDetailSuccess(boolean needAsyn) {
    }

    @Override
    protected String generateSharePrepareCmp(String path) {
        // No share component string is built for exercises, which matches isShowShare returning
        // false.
        return null;
    }
}
