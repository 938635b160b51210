/*
 * Presenter for the exercise prepare screen. It keeps the base prepare logic and changes only how
 * the response button is labelled from the exam status. Appointment status is ignored, and the
 * enroll model type is fixed at 0.
 */
package com.nd.hy.android.e.exam.center.main.view.prepare.exercise;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.e.exam.center.data.model.ExamDetail;
import com.nd.hy.android.e.exam.center.data.service.DataLayer;
import com.nd.hy.android.e.exam.center.main.view.base.schedulers.BaseSchedulerProvider;
import com.nd.hy.android.e.exam.center.main.view.prepare.base.BasePrepareContract;
import com.nd.hy.android.e.exam.center.main.view.prepare.base.BasePreparePresenter;
import com.nd.sdp.imapp.fix.Hack;

public class ExercisePreparePresenter extends BasePreparePresenter {

    public ExercisePreparePresenter(DataLayer.ExamCenterService service, BasePrepareContract.View view, BaseSchedulerProvider schedulerProvider, String mExamId) {
        super(service, view, schedulerProvider, mExamId);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void setResponseAppointStatue() {
        // do nothing
    }

    @Override
    protected int getEnrollModelType() {
        return 0;
    }

    @Override
    protected void setResponseJoinStatue(ExamDetail examDetail) {
        // Statuses 4, 16, 32, 80, 96 and 112 get the start label, 8 gets the continue label, and
        // any other status falls back to the base rule.
        switch (examDetail.getStatus()) {
            case 4:
            case 16:
            case 32:
            case 80:
            case 96:
            case 112:
                // Every listed status enables the button, so the exercise can be started from any
                // of them.
                mView.setResponseBtnContent(R.string.hyeec_exercise_start, true);
                break;
            case 8://答题未完成
                mView.setResponseBtnContent(R.string.hyeec_exercise_continue, true);
                break;
            default:
                super.setResponseJoinStatue(examDetail);
                break;
        }

    }

}
