/*
 * Drives the preparation screen of one PK. After the base class loads a PkDetailV2, refreshView
 * fills in the time range, the newest score row, the rank entry and the bottom challenge buttons
 * according to mPkTimeZoneType (WAITING, START or any other phase). startCountDownTimer turns the
 * remaining seconds from PkTimeZoneTypeHelper into either a day count or a ticking CountDownTimer,
 * and when that timer finishes it asks the presenter to reload the detail. The timer is cancelled
 * in onStop and restarted in onReadyResume only when mIsOnPause is set. Rank visibility is kept in
 * two flags, so a rank entry that the config disables stays hidden whatever later calls ask for.
 */
package com.nd.ele.android.exp.pk.vp.prepare.pk;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.common.widget.ExpComSimpleHeader;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.common.widget.SwipeRefreshLayoutPlus;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.common.utils.NumberUtil;
import com.nd.ele.android.exp.core.utils.BizViewUtil;
import com.nd.ele.android.exp.core.utils.ExamPlayerAnalyticsUtil;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.pk.PkDetailV2;
import com.nd.ele.android.exp.data.model.pk.PkVo;
import com.nd.ele.android.exp.data.model.type.PkTimeZoneType;
import com.nd.ele.android.exp.pk.common.helper.PkGoPageHelper;
import com.nd.ele.android.exp.pk.common.helper.PkTimeZoneTypeHelper;
import com.nd.ele.android.exp.pk.common.utlis.DateUtils;
import com.nd.ele.android.exp.pk.vp.choose.PkRandomMatchActivity;
import com.nd.ele.android.exp.pk.vp.choose.PkRandomMatchConfig;
import com.nd.ele.android.exp.pk.vp.prepare.base.BasePrepareFragment;
import com.nd.ele.android.exp.pk.vp.prepare.base.BasePreparePresenter;
import com.nd.ele.android.exp.pk.vp.records.PkRecordsActivity;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.zen.android.rt.RichTextView;

public class PkPrepareFragment extends BasePrepareFragment {

    private RelativeLayout mRlSurplusDay;
    private LinearLayout mLlSurplusTime;
    private TextView mTvSurplusDay;
    private TextView mTvSurplusDayUnit;
    private TextView mTvSurplusTime;

    private TextView mTvStartTimeTitle;
    private TextView mTvStartTime;

    private TextView mTvNewestScore;
    private TextView mTvNewestTime;
    private TextView mTvBrushScore;

    private TextView mTvChoose;
    private TextView mTvResponseQuick;

    private LinearLayout mLlResponse;
    private RelativeLayout mRlResponse;
    private LinearLayout mLlNewestScore;

    private TextView mTvFinishTip;
    private TextView mTvRecords;
    private TextView mTvRules;
    private FrameLayout mFlEnrollContainer;
    private TextView mTvHint;

    /**
     * Holds the one running countdown; startTimer cancels it before creating a new one, so at most
     * one timer ticks at a time.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Set by enablePkRank from the biz view config; while false, setPKRankVisibility never shows
     * mTvPblRanking.
     */
    private boolean mIsPkRankEnable = true;
    /**
     * Last visibility requested for the rank entry, kept even while the rank is disabled so
     * enablePkRank can apply it once the rank is enabled.
     */
    private boolean mIsPkRankVisible = true;

    public PkPrepareFragment() {
        // Required empty public constructor.
    }


    /**
     * The PK id is stored as the fragment argument "pk_id".
     */
    public static PkPrepareFragment newInstance(String pkId) {
        return FragmentBuilder.create(new PkPrepareFragment())
                .putString("pk_id", pkId)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_pk_fragment_prepare;
    }

    @Override
    protected BasePreparePresenter getPresenter() {
        // The presenter receives mExamId as the PK it loads.
        return new PkPreparePresenter(getDataLayer(), this, SchedulerProvider.getInstance(), mExamId);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();

        // The views used by initClickEvent, refreshView and the timer are bound here, and those
        // methods use them without null checks.
        mRlSurplusDay = (RelativeLayout) findView(R.id.rl_surplus_day);
        mLlSurplusTime = (LinearLayout) findView(R.id.ll_surplus_time);
        mTvSurplusDay = (TextView) findView(R.id.tv_surplus_day);
        mTvSurplusDayUnit = (TextView) findView(R.id.tv_surplus_day_unit);
        mTvSurplusTime = (TextView) findView(R.id.tv_surplus_time);
        mTvStartTimeTitle = (TextView) findView(R.id.tv_start_time_title);
        mTvStartTime = (TextView) findView(R.id.tv_start_time);
        mTvNewestScore = (TextView) findView(R.id.tv_newest_score);
        mTvNewestTime = (TextView) findView(R.id.tv_newest_time);
        mTvBrushScore = (TextView) findView(R.id.tv_brush_score);
        mTvChoose = (TextView) findView(R.id.tv_choose);
        mTvResponseQuick = (TextView) findView(R.id.tv_response);

        mLlResponse = (LinearLayout) findView(R.id.ll_response_and_change);
        mRlResponse = (RelativeLayout) findView(R.id.rl_response);
        mLlNewestScore = (LinearLayout) findView(R.id.ll_newest_score);

        mTvFinishTip = (TextView) findView(R.id.tv_finish_tip);
        mTvRecords = (TextView) findView(R.id.tv_pk_records);
        mTvRules = (TextView) findView(R.id.tv_pk_rule);

        mFlEnrollContainer = (FrameLayout) findView(R.id.enroll_container);
        mTvHint = (TextView) findView(R.id.tv_hint);
    }


    @Override
    protected void initClickEvent() {
        super.initClickEvent();
        // All five views share this fragment as their listener, and onClick tells them apart by
        // view id.
        mTvResponseQuick.setOnClickListener(this);
        mTvChoose.setOnClickListener(this);
        mTvBrushScore.setOnClickListener(this);
        mTvRecords.setOnClickListener(this);
        mTvRules.setOnClickListener(this);
    }

    @Override
    public void onReadyResume() {
        super.onReadyResume();
        // The timer was cancelled in onStop, so it is restarted only after a pause; the first
        // start comes from refreshView.
        if (mIsOnPause) {
            mIsOnPause = false;
            startCountDownTimer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancelling here stops ticks from updating hidden views and stops onFinish from starting
        // a reload while the screen is stopped.
        destroyTimer();
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own views first; the branches below only match ids from this
        // layout.
        super.onClick(v);
        int vId = v.getId();
        if (vId == R.id.tv_choose) {
            ExamPlayerAnalyticsUtil.choiceopponentClick(mExamId);

            PkGoPageHelper.goPageToPkRanking(getContext(), mExamId);
        } else if (vId == R.id.tv_response) {
            ExamPlayerAnalyticsUtil.challengeClick(mExamId);

            PkRandomMatchActivity.launch(getContext(),
                    new PkRandomMatchConfig.Builder()
                            .setPkId(mExamId)
                            .build());
        } else if (vId == R.id.tv_brush_score) {
            // Analytics are sent only when a session with a score exists, but
            // clickAnswerBtn(false) runs either way.
            if (mPkDetailV2 != null) {
                UserExamSession session = mPkDetailV2.getUserExamSession();
                if (session != null) {
                    ExamPlayerAnalyticsUtil.brushClick(mExamId,
                            session.getScore(),
                            session.getFixCostTime());
                }
            }
            clickAnswerBtn(false);
        } else if (vId == R.id.tv_pk_records) {
            ExamPlayerAnalyticsUtil.pkViewHistorical(mExamId);

            PkRecordsActivity.launch(getContext(), mExamId);
        } else if (vId == R.id.tv_pk_rule) {
            // Before the detail has loaded, the rule click is ignored.
            if (mPkDetailV2 != null) {
                ExamPlayerAnalyticsUtil.viewRuleClick(mExamId);

                PkRuleActivity.launch(getContext(), mPkDetailV2.getRuleDescription());
            }
        }
    }

    /**
     * 刷新视图
     */
    @Override
    public void refreshView(PkDetailV2 examDetail) {
        super.refreshView(examDetail);

        // Runs before the session branch so that the setPKRankVisibility calls below already see
        // the new mIsPkRankEnable.
        enablePkRank(examDetail);
        // 结束时间的相关处理
        if (mPkTimeZoneType == PkTimeZoneType.FINISH) {
            mRlSurplusDay.setVisibility(View.GONE);
            mLlSurplusTime.setVisibility(View.GONE);
            mTvFinishTip.setVisibility(View.VISIBLE);
        } else {
            mTvFinishTip.setVisibility(View.GONE);
            // Only unfinished phases set the range title; a finished PK keeps the title from the
            // layout.
            mTvStartTimeTitle.setText(R.string.ele_exp_pk_time_range_title);
        }

        PkVo pkVo = examDetail.getPkVo();
        if (pkVo != null) {
            String startTime;
            String endTime;
            // A missing end time or start time is shown as the infinite-time string; otherwise it
            // is formatted with dateToYMDhhmmString.
            if (TextUtils.isEmpty(pkVo.getEndTime())) {
                endTime = AppContextUtil.getString(R.string
                        .ele_exp_pk_infinite_time);
            } else {
                endTime = TimeUtils.dateToYMDhhmmString(pkVo.getEndTime());
            }

            if (TextUtils.isEmpty(pkVo.getStartTime())) {
                startTime = AppContextUtil.getString(R.string
                        .ele_exp_pk_infinite_time);
            } else {
                startTime = TimeUtils.dateToYMDhhmmString(pkVo.getStartTime());
            }

            mTvStartTime.setText(AppContextUtil.getString(R.string
                    .ele_exp_pk_time_range, startTime, endTime));

            // startCountDownTimer reads mPkDetailV2 and mPkTimeZoneType rather than examDetail,
            // and it returns early if either is null.
            startCountDownTimer();
        }

        // 基准分有关数据
        if (examDetail.getUserExamSession() == null) {
            mLlNewestScore.setVisibility(View.GONE);
            setPKRankVisibility(false);
            setBottomBtnStatue(true, true);
            setResponseBtnContent(R.string.ele_exp_pk_pass_barrier, true);
        } else {
            mLlNewestScore.setVisibility(View.VISIBLE);
            setPKRankVisibility(true);
            mTvNewestScore.setText(NumberUtil.decimalFormatScore(examDetail
                    .getUserExamSession().getScore(), 1));
            mTvNewestTime.setText(DateUtils.formatCostTime(examDetail
                    .getUserExamSession().getFixCostTime()));
            setBottomBtnStatue(true, false);
        }
        // Runs last, so its button state overrides the one set above; for example, in WAITING the
        // disabled not-started text replaces the pass-barrier text.
        setResponseStatue(examDetail);
    }

    @Override
    public int getEnrollContainerId() {
        return R.id.enroll_container;
    }

    @Override
    public void setEnrollVisibility(boolean enrollVisibility) {
        // The null check covers calls made before initView; hiding is one-way, because passing
        // false hides only the container and restores none of the other views.
        if (mFlEnrollContainer != null) {
            mFlEnrollContainer.setVisibility(enrollVisibility ? View.VISIBLE : View.GONE);
            if (enrollVisibility) {
                mLlResponse.setVisibility(View.GONE);
                mTvFirstResponse.setVisibility(View.GONE);
                mLlNewestScore.setVisibility(View.GONE);
                mTvRecords.setVisibility(View.GONE);

                setPKRankVisibility(false);
            }
        }
    }

    @Override
    public boolean isEnrollContainChild() {
        // True only when something has already been added to the enroll container.
        return mFlEnrollContainer != null && mFlEnrollContainer.getChildCount() != 0;
    }

    /**
     * 根据配置设置pk排行榜是否可用
     */
    @Override
    public void enablePkRank(PkDetailV2 examDetail) {
        // When enabled, the choose button is shown and the ranking follows the remembered
        // visibility; when disabled, both are hidden, and later setPKRankVisibility calls cannot
        // show the ranking.
        if (null != examDetail && BizViewUtil.rankEnabled(examDetail.getBizViewConfig())) {
            mIsPkRankEnable = true;
            mTvChoose.setVisibility(View.VISIBLE);
            setPKRankVisibility(mIsPkRankVisible);
        } else {
            mIsPkRankEnable = false;
            mTvPblRanking.setVisibility(View.GONE);
            mTvChoose.setVisibility(View.GONE);
        }
    }

    private void setPKRankVisibility(boolean visibility) {
        mIsPkRankVisible = visibility;
        if (mIsPkRankEnable) {
            mTvPblRanking.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置报名提示可见性
     *
     * @param visibility true为显示，false为不显示
     */
    @Override
    public void setEnrollHintVisibility(boolean visibility) {
        mTvHint.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * isFirst switches between the single first-response button and the response-and-change pair,
     * and isShow toggles their container; for example, (true, false) shows the pair and (false,
     * true) hides the whole bottom area.
     */
    public void setBottomBtnStatue(boolean isShow, boolean isFirst) {
        mRlResponse.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mLlResponse.setVisibility(isFirst ? View.GONE : View.VISIBLE);
        mTvFirstResponse.setVisibility(isFirst ? View.VISIBLE : View.GONE);
    }

    public void setResponseStatue(PkDetailV2 examDetail) {
        // Hidden first so that only the START branch shows the brush-score button.
        mTvBrushScore.setVisibility(View.GONE);
        switch (mPkTimeZoneType) {
            case WAITING:
                setResponseWaitingStatue();
                break;
            case START:
                mTvBrushScore.setVisibility(View.VISIBLE);
                setResponseJoinStatue(examDetail);
                break;
            // Covers FINISH and any other phase.
            default:
                setFinishStatue();
                break;
        }

    }

    /**
     * Without a session nothing changes here, so the first-response state from refreshView stays.
     * A chance of -1, like a missing PkVo, gives the plain challenge text. With chance 5 and 3
     * uses, 2 remain and the text shows 2. At 5 uses the pass-barrier layout is shown and brush is
     * hidden. With 150 left, more than 99, the plain text is used.
     */
    protected void setResponseJoinStatue(PkDetailV2 examDetail) {
        UserExamSession session = examDetail.getUserExamSession();
        if (session != null) {
            if (examDetail.getPkVo() != null && examDetail.getPkVo().getChance() != -1) {
                // 无挑战次数
                if (examDetail.getUserPkTimes() >= examDetail.getPkVo().getChance()) {
                    setBottomBtnStatue(true, true);
                    mTvBrushScore.setVisibility(View.GONE);
                    setResponseBtnContent(R.string.ele_exp_pk_pass_barrier, true);
                } else {
                    if (examDetail.getPkVo().getChance() - examDetail.getUserPkTimes() <= 99) {
                        setResponsePkBtnContent(getString(R.string.ele_exp_pk_challenge_chance, examDetail.getPkVo().getChance() -
                                examDetail.getUserPkTimes()), true);
                    } else {
                        setResponsePkBtnContent(R.string.ele_exp_pk_challenge, true);
                    }
                }
            } else {
                setResponsePkBtnContent(R.string.ele_exp_pk_challenge, true);
            }
        }
    }

    private void setFinishStatue() {
        // A finished PK hides the bottom area and leaves the response text disabled.
        setBottomBtnStatue(false, true);
        setResponseBtnContent(R.string.ele_exp_pk_finished, false);
    }

    private void setResponseWaitingStatue() {
        setBottomBtnStatue(true, true);
        setResponseBtnContent(R.string.ele_exp_pk_not_start, false);
    }

    public void setResponsePkBtnContent(int contentId, boolean enable) {
        // Resolves the string resource and delegates to the String overload.
        setResponsePkBtnContent(AppContextUtil.getString(contentId), enable);
    }

    /**
     * 设置挑战按钮要显示的内容
     *
     * @param content 字符串内容
     * @param enable  是否可用
     */
    public void setResponsePkBtnContent(String content, boolean enable) {
        mTvResponseQuick.setText(content);
        mTvResponseQuick.setEnabled(enable);
        // The listener is set again on every update, so the button always routes to onClick.
        mTvResponseQuick.setOnClickListener(this);
    }

    /**
     * The remaining seconds pick the display. -1 hides both countdown layouts. 0 outside FINISH
     * asks the presenter to reload the detail. A whole day or more shows a day count. Anything
     * less runs a per-second timer. For example, 200000 s is 2 days, shown as "2" at size 60 with
     * its unit.
     */
    private void startCountDownTimer() {
        if (mPkTimeZoneType != null
                && mPkDetailV2 != null
                && mPkDetailV2.getPkVo() != null) {
            PkVo pkVo = mPkDetailV2.getPkVo();
            long surplusSecond = PkTimeZoneTypeHelper.getSurplusTime(mPkTimeZoneType, pkVo
                    .getStartTime(), pkVo.getEndTime());
            ExpLog.d("BasePrepareFragment", "mPkTimeZoneType: " + mPkTimeZoneType
                    + "; surplusSecond: " + surplusSecond);
            if (surplusSecond == -1) {
                mRlSurplusDay.setVisibility(View.GONE);
                mLlSurplusTime.setVisibility(View.GONE);
            } else if (surplusSecond == 0) {
                if (mPkTimeZoneType != PkTimeZoneType.FINISH) {
                    ExpLog.e("BasePrepareFragment", "surplusSecond == 0 is error! refresh examDetail");
                    mPresenter.refreshExamDetailByErrorStatus();
                }
            } else {
                // Integer division truncates, so 86399 s gives 0 days and falls through to the
                // ticking timer.
                int day = (int) (surplusSecond / 3600 / 24);
                if (day > 0) {
                    mRlSurplusDay.setVisibility(View.VISIBLE);
                    mLlSurplusTime.setVisibility(View.GONE);
                    // From 100 days on, a fixed long-duration text at size 40 replaces the number
                    // and its unit is hidden.
                    if (day >= 100) {
                        mTvSurplusDay.setText(R.string.ele_exp_pk_long_surplus_day);
                        mTvSurplusDay.setTextSize(40);
                        mTvSurplusDayUnit.setVisibility(View.GONE);
                    } else {
                        mTvSurplusDay.setText(String.valueOf(day));
                        mTvSurplusDay.setTextSize(60);
                        mTvSurplusDayUnit.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (mPkTimeZoneType == PkTimeZoneType.WAITING) {
                        // In WAITING one second is added, so 5000 s starts the timer at 5001 s.
                        surplusSecond += 1;
                    }
                    startTimer(surplusSecond);
                }
            }
        } else {
            ExpLog.w("CompetitionPrepare", "startCountDownTimer not run, arguments is null");
        }
    }

    /**
     * Converts seconds to milliseconds with one tick per second; each tick truncates the remaining
     * milliseconds to whole seconds, so 4999 ms shows as 4 s.
     */
    private void startTimer(long baseSecond) {
        destroyTimer();
        mCountDownTimer = new CountDownTimer(baseSecond * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long sec = millisUntilFinished / 1000;
                // Ticks after the fragment is detached are ignored so that detached views are not
                // touched.
                if (isAdded()) {
                    mRlSurplusDay.setVisibility(View.GONE);
                    mLlSurplusTime.setVisibility(View.VISIBLE);
                    mTvSurplusTime.setText(TimeUtils.formatCompetitionTime(sec));
                }
            }

            @Override
            public void onFinish() {
                if (isAdded()) {
                    // When the countdown ends, the refresh indicator is shown and the detail is
                    // requested again for the next phase.
                    mSrlPrepare.setRefreshing(true);
                    mPresenter.getPkDetail();
                }
            }
        }.start();
    }

    /**
     * The field is not cleared, so a later call cancels the same timer again.
     */
    private void destroyTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    public ExpComSimpleHeader getSimpleHeader() {
        // These getters hand the base class views from this layout and look each one up by id on
        // every call.
        return (ExpComSimpleHeader) findView(R.id.sh_header);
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
    public TextView getPblRanking() {
        return (TextView) findView(R.id.tv_pk_ranking);
    }

    @Override
    public TextView getResponse() {
        return (TextView) findView(R.id.tv_first_response);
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
}
