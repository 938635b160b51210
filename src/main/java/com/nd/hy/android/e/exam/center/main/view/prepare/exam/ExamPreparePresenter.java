/*
 * Drives the response button of the exam overview on top of the shared prepare presenter. When the
 * time-zone type is APPOINT, the button shows a countdown if the begin time is within seven days
 * and the begin date otherwise, and the exam detail is reloaded when the countdown reaches zero.
 * mIsShowTimer records whether the countdown applies, so onResume can restart it; unSubscribe
 * destroys the timer. Join statuses 4, 32, 8 and 112 get their own button text and enabled state,
 * and every other status falls through to the base class.
 */
package com.nd.hy.android.e.exam.center.main.view.prepare.exam;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.e.exam.center.data.model.ExamDetail;
import com.nd.hy.android.e.exam.center.data.model.UserExamData;
import com.nd.hy.android.e.exam.center.data.service.DataLayer;
import com.nd.hy.android.e.exam.center.main.common.type.ExamTimeZoneType;
import com.nd.hy.android.e.exam.center.main.utils.DateUtil;
import com.nd.hy.android.e.exam.center.main.utils.ExamBusinessUtil;
import com.nd.hy.android.e.exam.center.main.utils.TimeUtils;
import com.nd.hy.android.e.exam.center.main.view.base.schedulers.BaseSchedulerProvider;
import com.nd.hy.android.e.exam.center.main.view.prepare.base.BasePrepareContract;
import com.nd.hy.android.e.exam.center.main.view.prepare.base.BasePreparePresenter;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.ele.timer.core.RxTimer;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;

/**
 * 考试概述 Proseter 实现类
 *
 */
public class ExamPreparePresenter extends BasePreparePresenter {

    /**
     * 用于定时随机时间的倒计时
     */
    private RxTimer mTimer;

    /**
     * 是否显示倒计时（随机考试在7天内会显示倒计时）
     */
    private boolean mIsShowTimer;

    /**
     * @param publicExamService 考试网络层接口
     * @param view              业务View
     * @param schedulerProvider Scheduler提供者
     * @param examId            考试ID
     */
    public ExamPreparePresenter(DataLayer.ExamCenterService publicExamService,
                                BasePrepareContract.View view,
                                BaseSchedulerProvider schedulerProvider,
                                String examId) {
        super(publicExamService, view, schedulerProvider, examId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the countdown from the current server time. The flag survives unSubscribe even
        // though the timer itself is destroyed there.
        if (mIsShowTimer) {
            startCountDownTimer();
        }
    }

    @Override
    public void unSubscribe() {
        super.unSubscribe();
        // The timer is destroyed after the base cleanup, so no later tick can update the view.
        destroyTimer();
    }

    @Override
    public void setResponseStatue(ExamDetail examDetail) {
        //随机考试倒计时
        if (mExamTimeZoneType == ExamTimeZoneType.APPOINT) {
            // The flag and the timer are set before the base class handles the status.
            mIsShowTimer = true;
            startCountDownTimer();
        } else {
            mIsShowTimer = false;
            destroyTimer();
        }
        super.setResponseStatue(examDetail);
    }

    @Override
    protected void setResponseJoinStatue(ExamDetail examDetail) {
        switch (examDetail.getStatus()) {
            case 4:
            case 32:
                //自考或随机考答完一次后,可以有多次答题机会
                Integer examChance = mExamDetail.getExamChance();
                // Chances count as finite only when the value is non-null and at most 1000; null
                // or larger values show a plain, enabled start button. For example, 3 chances show
                // the start text followed by the remaining-chances text, enabled, while 0 shows
                // the no-chance text, disabled.
                boolean isFiniteChance = examChance != null && examChance <= 1000;
                if (isFiniteChance) {
                    if (examChance > 0) {
                        String examStatueStr = AppContextUtil.getString(R.string.hyeec_exam_start)
                                + AppContextUtil.getString(R.string.hyeec_exam_chance_remain_again, examChance);
                        mView.setResponseBtnContent(examStatueStr, true);
                    } else {
                        mView.setResponseBtnContent(R.string.hyeec_exam_chance_none, false);
                    }
                } else {
                    mView.setResponseBtnContent(R.string.hyeec_exam_start, true);
                }
                break;
            case 8:
                //答题中，显示"继续答题"
                UserExamData userExamData = mExamDetail.getUserExamData();
                // If the server clock is already past the attempt's finish time, the button shows
                // the finished text and is disabled. A finish time of 0 or less counts as none and
                // keeps "continue" enabled.
                long finishTime = DateUtil.formatLong(userExamData.getFinishTime());
                if (finishTime > 0 && finishTime < ServerTimeUtils.getServerTimeMillis()) {
                    mView.setResponseBtnContent(R.string.hyeec_exam_current_finished, false);
                } else {
                    mView.setResponseBtnContent(R.string.hyeec_exam_continue, true);
                }
                break;
            case 112:
                //始终显示开始答题
                mView.setResponseBtnContent(R.string.hyeec_exam_start, true);
                break;
            default:
                super.setResponseJoinStatue(examDetail);
                break;
        }
    }

    /**
     * Left empty, so the appointment status adds no button text of its own.
     */
    @Override
    protected void setResponseAppointStatue() {
        //都不显示
    }

    /**
     * Shows the remaining time at once, then replaces any running timer so that only one ticks.
     * Each change updates the button and reloads the exam detail at zero or below. The null check
     * keeps ticks that arrive after destroyTimer from acting.
     */
    private void startTimer(long second) {
        showWaitingTime(second);
        destroyTimer();

        mTimer = RxTimer.create()
                .setBaseSecond(second)
                .setDirection(1)
                .setOnChangeListener(new RxTimer.OnChangeListener() {
                    @Override
                    public void onChange(long sec, String str) {
                        if (mTimer != null) {
                            showWaitingTime(sec);
                            if (sec <= 0) {
                                //倒计时结束后，再次请求网络
                                getExamDetail();
                            }
                        }
                    }
                })
                .setInvokeChangeOnStart(true)
                .start();
    }

    private void showWaitingTime(long second) {
        // ExamBusinessUtil formats the seconds into the waiting text, which is shown on a disabled
        // button.
        String waitingTime = AppContextUtil.getString(R.string.hyeec_waiting_second, ExamBusinessUtil.formatRemainTime(
                AppContextUtil.getContext(), second));
        mView.setResponseBtnContent(waitingTime, false);
    }

    private void destroyTimer() {
        if (mTimer != null) {
            mTimer.destroy();
            mTimer = null;
        }
    }

    /**
     * 在未到开始时间七天内，显示倒计时；七天外，显示开始时间
     */
    private void startCountDownTimer() {
        //开始时间与服务器时间均换算成秒进行比较
        long beginTime = DateUtil.formatLong(mExamDetail.getBeginTime()) / 1000;
        long currentTime = ServerTimeUtils.getServerTimeMillis() / 1000;
        long diff = beginTime - currentTime;
        // Nothing happens unless both times are positive. Example: a begin time 3 days ahead gives
        // a diff of 259200 s and day 3.0, so a 259200-second countdown starts; 10 days ahead gives
        // 10.0 and shows the begin date instead. When diff is 0 or less, the detail is reloaded
        // and no timer starts.
        if (beginTime > 0 && currentTime > 0) {
            if (diff <= 0) {
                //倒计时结束后，再次请求网络
                getExamDetail();
            }
            // Float division keeps the fraction, so 7.5 days counts as more than 7 and the begin
            // date is shown.
            float day = diff / 86400F;
            if (day <= 7) {
                if (diff > 0) {
                    startTimer(diff);
                }
            } else {
                String startTime = TimeUtils.isoToDateString(mExamDetail.getBeginTime())
                        + AppContextUtil.getString(R.string.hyeec_simple_start);
                mView.setResponseBtnContent(startTime, false);
            }
        }
    }

    @Override
    protected int getEnrollModelType() {
        return 0;
    }
}
