/*
 * Drives the competition preparation screen. It fills the views the shared prepare base asks for,
 * and on each exam detail refresh it picks a layout by time zone type: challenge, finished, or any
 * other state. refreshView sets the texts and then calls startCountDownTimer. That method gets the
 * remaining seconds from ExamTimeZoneTypeHelper and then shows a day count, asks the presenter to
 * reload, or starts an RxTimer whose ticks arrive in onChange. A tick at zero reloads the exam
 * detail. The timer is dropped in onStop and rebuilt in onReadyResume only when mIsOnPause is set.
 */
package com.nd.hy.android.e.exam.center.main.view.prepare.competition;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.e.exam.center.data.model.ExamDetail;
import com.nd.hy.android.e.exam.center.main.common.config.PrepareConfig;
import com.nd.hy.android.e.exam.center.main.common.type.ExamTimeZoneType;
import com.nd.hy.android.e.exam.center.main.helper.ExamTimeZoneTypeHelper;
import com.nd.hy.android.e.exam.center.main.utils.TimeUtils;
import com.nd.hy.android.e.exam.center.main.view.base.schedulers.SchedulerProvider;
import com.nd.hy.android.e.exam.center.main.view.prepare.base.BasePrepareFragment;
import com.nd.hy.android.e.exam.center.main.view.prepare.base.BasePreparePresenter;
import com.nd.hy.android.e.exam.center.main.view.widget.ExamSimpleHeader;
import com.nd.hy.android.e.exam.center.main.view.widget.LoadingAndTipView;
import com.nd.hy.android.e.exam.center.main.view.widget.SwipeRefreshLayoutPlus;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.android.ele.timer.core.RxTimer;
import com.nd.sdp.imapp.fix.Hack;
import com.zen.android.rt.RichTextView;

/**
 *
 * 比赛准备页
 */
public class CompetitionPrepareFragment extends BasePrepareFragment implements RxTimer.OnChangeListener {

    /**
     * Day-count block, shown when a day or more remains outside the challenge state.
     */
    private RelativeLayout mRlSurplusDay;
    /**
     * Hours/minutes/seconds block; onChange makes it visible once a timer ticks.
     */
    private LinearLayout mLlSurplusTime;
    private TextView mTvSurplusDay;
    private TextView mTvSurplusDayUnit;
    private TextView mTvSurplusTime;

    /**
     * Challenge-only tip. In the finished state it is replaced by mTvFinishedTip.
     */
    private LinearLayout mLlChallengeTip;
    private TextView mTvFinishedTip;
    private TextView mTvStartTimeTitle;
    private TextView mTvStartTime;
    private TextView mTvChallengeDescription;

    private TextView mTvHint;

    /**
     * Live countdown, or null when none runs. startTimer replaces it and destroyTimer clears it,
     * so at most one ticks at a time.
     */
    private RxTimer mStatusTimer;

    public CompetitionPrepareFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The config travels in the fragment arguments under the key PREPARE_CONFIG.
     */
    public static CompetitionPrepareFragment newInstance(PrepareConfig config) {
        CompetitionPrepareFragment fragment = new CompetitionPrepareFragment();
        return FragmentBuilder.create(fragment)
                .putSerializable("PREPARE_CONFIG", config)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyeec_fragment_competition_prepare;
    }

    @Override
    protected BasePreparePresenter getPresenter() {
        // A new presenter is built on each call, bound to this view and to the exam id held by the
        // base.
        return new CompetitionPreparePresenter(getDataLayer().getExamCenterService(),
                this, SchedulerProvider.getInstance(), mExamId);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        // refreshView, startCountDownTimer and onChange all read these fields, so the lookups must
        // happen before any detail arrives.
        mRlSurplusDay = (RelativeLayout) findView(R.id.rl_surplus_day);
        mLlSurplusTime = (LinearLayout) findView(R.id.ll_surplus_time);
        mTvSurplusDay = (TextView) findView(R.id.tv_surplus_day);
        mTvSurplusDayUnit = (TextView) findView(R.id.tv_surplus_day_unit);
        mTvSurplusTime = (TextView) findView(R.id.tv_surplus_time);

        mLlChallengeTip = (LinearLayout) findView(R.id.ll_challenge_tip);
        mTvFinishedTip = (TextView) findView(R.id.tv_finish_tip);
        mTvStartTimeTitle = (TextView) findView(R.id.tv_start_time_title);
        mTvStartTime = (TextView) findView(R.id.tv_start_time);
        mTvChallengeDescription = (TextView) findView(R.id.tv_challenge_description);

        mTvHint = (TextView) findView(R.id.tv_hint);
    }

    @Override
    public void onReadyResume() {
        super.onReadyResume();
        // onStop destroys the timer, so a resume after a pause needs a fresh one. The flag is
        // cleared first so that a second resume does not restart it again.
        if (mIsOnPause) {
            mIsOnPause = false;
            startCountDownTimer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops ticks while the screen is not visible. Otherwise onChange could keep updating
        // views and reloading the detail in the background.
        destroyTimer();
    }

    @Override
    public void refreshView(ExamDetail examDetail) {
        super.refreshView(examDetail);
        // Challenge: the remaining time goes into the start-time line, and the separate day and
        // time blocks are hidden.
        if (mExamTimeZoneType == ExamTimeZoneType.CHALLENGE) {
            mRlSurplusDay.setVisibility(View.GONE);
            mLlSurplusTime.setVisibility(View.GONE);
            mLlChallengeTip.setVisibility(View.VISIBLE);
            mTvChallengeDescription.setVisibility(View.VISIBLE);
            mTvFinishedTip.setVisibility(View.GONE);
            mTvStartTimeTitle.setText(AppContextUtil.getString(R.string.hyeec_surplus_time_title) + "：");
            startCountDownTimer();
        } else if (mExamTimeZoneType == ExamTimeZoneType.FINISH) {
            mRlSurplusDay.setVisibility(View.GONE);
            mLlSurplusTime.setVisibility(View.GONE);
            mLlChallengeTip.setVisibility(View.GONE);
            mTvChallengeDescription.setVisibility(View.GONE);
            mTvFinishedTip.setVisibility(View.VISIBLE);
            mTvStartTimeTitle.setText(AppContextUtil.getString(R.string.hyeec_surplus_time_title) + "：");
            mTvStartTime.setText("00 : 00 : 00");
        } else {
            mLlChallengeTip.setVisibility(View.GONE);
            mTvChallengeDescription.setVisibility(View.GONE);
            mTvFinishedTip.setVisibility(View.GONE);
            mTvStartTimeTitle.setText(R.string.hyeec_time_range_title);
            String endTime;
            if (TextUtils.isEmpty(examDetail.getEndTime())) {
                endTime = AppContextUtil.getString(R.string.hyeec_infinite_time);
            } else {
                endTime = TimeUtils.dateToHhmmString(examDetail.getEndTime());
            }
            mTvStartTime.setText(AppContextUtil.getString(R.string.hyeec_time_range,
                    TimeUtils.dateToHhmmString(examDetail.getBeginTime()), endTime));
            // Here the countdown is drawn in the day or time block, not in the start-time line.
            startCountDownTimer();
        }
    }

    private void startCountDownTimer() {
        // Both values come from the base once a detail has loaded. Before that, a resume only
        // logs.
        if (mExamTimeZoneType == null || mExamDetail == null) {
            Log.w("CompetitionPrepare", "startCountDownTimer not run, arguments is null");
        } else {
            // The end answer time is multiplied by 1000 before it is handed to the helper. The
            // result is treated as whole seconds below.
            long surplusSecond = ExamTimeZoneTypeHelper.getSurplusTime(mExamTimeZoneType,
                    mExamDetail.getBeginTime(), mExamDetail.getEndTime(), mExamDetail.getEndAnswerTime() * 1000);
            Ln.d("mExamTimeZoneType: " + mExamTimeZoneType + "; surplusSecond: " + surplusSecond);
            // A result of -1 means there is nothing to count down, so both blocks are hidden.
            if (surplusSecond == -1) {
                mRlSurplusDay.setVisibility(View.GONE);
                mLlSurplusTime.setVisibility(View.GONE);
            } else if (surplusSecond == 0) {
                if (mExamTimeZoneType == ExamTimeZoneType.FINISH) {

                } else {
                    Ln.e("surplusSecond == 0 is error! refresh examDetail");
                    mPresenter.refreshExamDetailByErrorStatus();
                }
            } else {
                // Integer division drops partial days. For example, 200000 s / 3600 = 55 h, and 55
                // / 24 = 2 days.
                int day = (int) (surplusSecond / 3600 / 24);
                if (day > 0) {
                    // In the challenge state with a day or more left, the formatted time plus the
                    // day unit is written once. No timer starts, so it stays until the next
                    // refresh.
                    if (mExamTimeZoneType == ExamTimeZoneType.CHALLENGE) {
                        String time = TimeUtils.formatCompetitionTime(surplusSecond) +
                                AppContextUtil.getString(R.string.hyeec_surplus_day_unit);
                        mTvStartTime.setText(time);
                    } else {
                        mRlSurplusDay.setVisibility(View.VISIBLE);
                        mLlSurplusTime.setVisibility(View.GONE);
                        // 100 days or more shows a fixed long text at size 40 with the unit
                        // hidden. For example, day 150 takes this branch, while day 42 shows "42"
                        // at size 60 with the unit.
                        if (day >= 100) {
                            mTvSurplusDay.setText(R.string.hyeec_long_surplus_day);
                            mTvSurplusDay.setTextSize(40f);
                            mTvSurplusDayUnit.setVisibility(View.GONE);
                        } else {
                            mTvSurplusDay.setText(String.valueOf(day));
                            mTvSurplusDay.setTextSize(60f);
                            mTvSurplusDayUnit.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // 预约状态下倒计时多加1秒
                    if (mExamTimeZoneType == ExamTimeZoneType.APPOINT) {
                        // For example, 59 seconds becomes 60 before the timer starts.
                        surplusSecond = surplusSecond + 1;
                    }
                    // Under a day left, a ticking timer drives onChange from this value.
                    startTimer(surplusSecond);
                }
            }
        }
    }

    private void startTimer(long baseSecond) {
        // Dropping the old timer first means repeated refreshes never leave two timers reporting
        // to this listener.
        destroyTimer();
        mStatusTimer = RxTimer.create()
                .setBaseSecond(baseSecond)
                .setDirection(1)
                .setOnChangeListener(this)
                .setInvokeChangeOnStart(true)
                .start();
    }

    private void destroyTimer() {
        if (mStatusTimer != null) {
            mStatusTimer.destroy();
            mStatusTimer = null;
        }
    }

    @Override
    public void onChange(long sec, String content) {
        // Ticks can arrive after the fragment is detached, so view updates run only while it is
        // added.
        if (isAdded()) {
            if (mExamTimeZoneType == ExamTimeZoneType.CHALLENGE) {
                mTvStartTime.setText(TimeUtils.formatCompetitionTime(sec));
            } else {
                mRlSurplusDay.setVisibility(View.GONE);
                mLlSurplusTime.setVisibility(View.VISIBLE);
                mTvSurplusTime.setText(TimeUtils.formatCompetitionTime(sec));
            }
            // At zero or below, the refresh spinner is shown and the detail is reloaded so the
            // screen can move to its next state.
            if (sec <= 0) {
                mSrlPrepare.setRefreshing(true);
                mPresenter.getExamDetail();
            }
        }
    }

    @Override
    public void showEnrollRejectOpinion(String opinionContent) {

    }

    @Override
    public void setEnrollComponentHintVisibility(boolean visibility) {
        // true shows the enroll hint, and false removes it from the layout.
        mTvHint.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public ExamSimpleHeader getSimpleHeader() {
        // This getter and the ones below it look their view up by id on every call, with no
        // caching.
        return (ExamSimpleHeader) findView(R.id.sh_header);
    }

    @Override
    public LoadingAndTipView getLoadingAndTipView() {
        return (LoadingAndTipView) findView(R.id.view_loading_and_tip);
    }

    @Override
    public SwipeRefreshLayoutPlus getSwipeRefreshLayout() {
        return (SwipeRefreshLayoutPlus) findView(R.id.srl_prepare);
    }

    @Override
    public TextView getResponseRanking() {
        return (TextView) findView(R.id.tv_response_ranking);
    }

    @Override
    public TextView getPblRanking() {
        return (TextView) findView(R.id.tv_pbl_ranking);
    }

    @Override
    public TextView getResponseHistory() {
        return (TextView) findView(R.id.tv_response_history);
    }

    @Override
    public TextView getResponse() {
        return (TextView) findView(R.id.tv_response);
    }

    @Override
    public FrameLayout getEnrollContainer() {
        return (FrameLayout) findView(R.id.hyeec_enroll_container);
    }

    @Override
    public TextView getQuestionCount() {
        return (TextView) findView(R.id.tv_question_count);
    }

    @Override
    public TextView getResponseDuration() {
        return (TextView) findView(R.id.tv_response_duration);
    }

    @Override
    public RichTextView getDescription() {
        return (RichTextView) findView(R.id.rtv_description);
    }

    @Override
    public ScrollView getScrollViewContainer() {
        return (ScrollView) findView(R.id.sv_description);
    }

    @Override
    public int getEnrollContainerId() {
        // Returns the container's id rather than the view itself.
        return R.id.hyeec_enroll_container;
    }
}
