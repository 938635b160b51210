/*
 * Tailors the shared prepare presenter's response button for competitions: its text and enabled
 * state in the appointment case, and for each exam status code when joining. It also sets the
 * enroll model type for appointment. Status codes not handled here fall back to the base
 * behaviour.
 */
package com.nd.hy.android.e.exam.center.main.view.prepare.competition;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.e.exam.center.data.model.ExamDetail;
import com.nd.hy.android.e.exam.center.data.model.UserExamData;
import com.nd.hy.android.e.exam.center.data.service.DataLayer;
import com.nd.hy.android.e.exam.center.main.common.type.ExamTimeZoneType;
import com.nd.hy.android.e.exam.center.main.utils.DateUtil;
import com.nd.hy.android.e.exam.center.main.view.base.schedulers.BaseSchedulerProvider;
import com.nd.hy.android.e.exam.center.main.view.prepare.base.BasePrepareContract;
import com.nd.hy.android.e.exam.center.main.view.prepare.base.BasePreparePresenter;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 比赛准备页
 */
public class CompetitionPreparePresenter extends BasePreparePresenter {

    public CompetitionPreparePresenter(DataLayer.ExamCenterService examCenterService, BasePrepareContract.View view,
                                      BaseSchedulerProvider schedulerProvider, String examId) {
        super(examCenterService, view, schedulerProvider, examId);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void setResponseAppointStatue() {
        // In the appointment case the button is always disabled; its text only tells whether
        // enrollment succeeded.
        if (mIsEnrollSuccess) {
            mView.setResponseBtnContent(R.string.hyeec_appoint_success, false);
        } else {
            mView.setResponseBtnContent(R.string.hyeec_dispense_appoint, false);
        }
    }

    @Override
    protected int getEnrollModelType() {
        // 1 while in the APPOINT state, 0 in every other state.
        return mExamTimeZoneType == ExamTimeZoneType.APPOINT ? 1 : 0;
    }

    @Override
    protected void setResponseJoinStatue(ExamDetail examDetail) {
        // The switch reads the status from the argument, but the chance and user data come from
        // the presenter's own mExamDetail.
        switch (examDetail.getStatus()) {
            case 4:
            case 32: {
                Integer examChance = mExamDetail.getExamChance();
                // A null chance counts as having chances left. Only zero or a negative value
                // blocks joining.
                if (examChance != null && examChance <= 0) {
                    mView.setResponseBtnContent(R.string.hyeec_competition_chance_none, false);
                } else {
                    mView.setResponseBtnContent(R.string.hyeec_join, true);
                }
                break;
            }
            case 8: {
                UserExamData userExamData = mExamDetail.getUserExamData();
                long finishTime = DateUtil.formatLong(userExamData.getFinishTime());
                // A positive finish time already passed by server time means the attempt is over.
                // A zero or future finish time lets the user continue.
                if (finishTime > 0 && finishTime < ServerTimeUtils.getServerTimeMillis()) {
                    mView.setResponseBtnContent(R.string.hyeec_current_join_finished, false);
                } else {
                    mView.setResponseBtnContent(R.string.hyeec_competition_continue, true);
                }
                break;
            }
            case 112: {
                mView.setResponseBtnContent(R.string.hyeec_join, true);
                break;
            }
            // Status codes not handled here use the base presenter's button logic.
            default:
                super.setResponseJoinStatue(examDetail);
        }
    }

}
