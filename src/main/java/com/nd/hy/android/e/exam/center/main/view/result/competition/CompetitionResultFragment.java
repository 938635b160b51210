/*
 * Shows a competition user's post-exam report: a pass or fail image, correct count, time spent,
 * correct rate and a ranking row. The presenter made in getResultPresenter delivers exam data
 * through refreshView and the ranking through setRanking. Both calls end in setResponseScore,
 * which redraws from the inherited mUserExam and the cached mRankingValue, so whichever result
 * arrives second fills in what the first could not. A non-empty reward tip opens
 * UserRewardDialogFragment in the child fragment manager. The remaining getters hand the base
 * class views looked up by id in this layout.
 */
package com.nd.hy.android.e.exam.center.main.view.result.competition;

import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.e.exam.center.data.model.UserExam;
import com.nd.hy.android.e.exam.center.data.model.UserExamData;
import com.nd.hy.android.e.exam.center.data.model.UserRewardInfo;
import com.nd.hy.android.e.exam.center.main.common.config.ResultConfig;
import com.nd.hy.android.e.exam.center.main.utils.NumberUtils;
import com.nd.hy.android.e.exam.center.main.utils.TimeUtils;
import com.nd.hy.android.e.exam.center.main.view.base.schedulers.SchedulerProvider;
import com.nd.hy.android.e.exam.center.main.view.result.base.BaseResultFragment;
import com.nd.hy.android.e.exam.center.main.view.result.base.BaseResultPresenter;
import com.nd.hy.android.e.exam.center.main.view.widget.ExamSimpleHeader;
import com.nd.hy.android.e.exam.center.main.view.widget.LoadingAndTipView;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

/**
 * 功能：竞赛用户考后报告
 */
public class CompetitionResultFragment extends BaseResultFragment {

    private ImageView mIvCorrectRateResult;
    private TextView mTvCorrectCount;
    private TextView mTvCostTime;
    private TextView mTvCorrectRate;
    private TextView mTvRankingTitle;
    private TextView mTvRankingValue;

    /**
     * 缓存用户排名数值
     */
    private String mRankingValue;

    /**
     * The config travels in the fragment arguments under "RESULT_CONFIG"; getResultPresenter later
     * passes the inherited mResultConfig on to the presenter.
     */
    public static BaseResultFragment newInstance(ResultConfig resultConfig) {
        return (BaseResultFragment) FragmentBuilder.create(new CompetitionResultFragment())
                .putSerializable("RESULT_CONFIG", resultConfig)
                .build();
    }

    @Override
    protected BaseResultPresenter getResultPresenter() {
        // The presenter receives this fragment as its view, so its ranking and reward results come
        // back through setRanking and showRewardDialogFragment.
        return new CompetitionResultPresenter(getDataLayer().getExamCenterService(), this, SchedulerProvider
                .getInstance(), mResultConfig);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyeec_fragment_competition_result;
    }

    @Override
    protected void initView() {
        // The base setup runs first, then the widgets are bound; setResponseScore uses these
        // fields without null checks, so binding must finish before any refresh.
        super.initView();

        mIvCorrectRateResult = findView(R.id.iv_result);
        mTvCorrectCount = findView(R.id.tv_correct_count);
        mTvCostTime = findView(R.id.tv_cost_time);
        mTvCorrectRate = findView(R.id.tv_correct_rate);
        mTvRankingTitle = findView(R.id.tv_ranking_title);
        mTvRankingValue = findView(R.id.tv_ranking_value);
    }

    @Override
    public void refreshView(UserExam examData) {
        super.refreshView(examData);
        setResponseScore(examData);
    }

    @Override
    public void setRanking(String ranking) {
        // The ranking is cached before the redraw because mUserExam may still be null here. In
        // that case setResponseScore returns early, and the cached value is drawn when refreshView
        // later brings the exam data.
        mRankingValue = ranking;
        setResponseScore(mUserExam);
    }

    @Override
    public void showRewardDialogFragment(UserRewardInfo userRewardInfo) {
        //显示获取积分对话框
        showReceiveIntegralDialogFragment(userRewardInfo.getTip());
    }

    /**
     * Redraws every score widget from the exam data and returns without changes when the exam or
     * its UserExamData is missing.
     */
    private void setResponseScore(UserExam examData) {
        if (examData == null) {
            return;
        }

        UserExamData userExamData = examData.getUserExamData();
        if (userExamData == null) {
            return;
        }

        // The threshold is inclusive: a rate of 50 shows the passed image, while 49.99 shows the
        // failed one.
        if (userExamData.getCorrectRate() >= 50) {
            mIvCorrectRateResult.setImageResource(R.drawable.hyeec_ic_competition_result_passed);
        } else {
            mIvCorrectRateResult.setImageResource(R.drawable.hyeec_ic_competition_result_dispass);
        }

        // For example, 8 correct answers out of 10 questions reads "8/10".
        mTvCorrectCount.setText(userExamData.getCorrectCount() + "/" + userExamData.getQuestionCount());
        mTvCostTime.setText(TimeUtils.formatRemain(getContext(), userExamData.getCostTimes()));
        // The rate goes through NumberUtils with argument 2, and "%" is appended.
        mTvCorrectRate.setText(NumberUtils.decimalFormatScore(userExamData.getCorrectRate(), 2) + "%");
        // The ranking row is left untouched until a ranking has arrived. Its title follows the
        // same after-exam-end flag that the presenter uses to choose between challenge ranking and
        // max-score ranking.
        if (!TextUtils.isEmpty(mRankingValue)) {
            // 标识：当前是答后用户排名
            if (userExamData.isAnswerAfterExamEnd()) {
                mTvRankingTitle.setText(R.string.hyeec_current_score_rank);
            } else { // 标识：当前是最高分用户排名
                mTvRankingTitle.setText(R.string.hyeec_max_score_rank);
            }

            mTvRankingValue.setText(mRankingValue);
        }
    }

    /**
     * An empty or null tip shows no dialog.
     */
    private void showReceiveIntegralDialogFragment(final String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }

        // The dialog is created only through the builder callback and is shown under
        // UserRewardDialogFragment.TAG in the child fragment manager.
        DialogUtils.safeShowDialogFragment(getChildFragmentManager(),
                new DialogUtils.IDialogBuilder<DialogFragment>() {
                    @Override
                    public DialogFragment build() {
                        return UserRewardDialogFragment.newInstance(content);
                    }
                }, UserRewardDialogFragment.TAG);
    }

    @Override
    public ExamSimpleHeader getSimpleHeader() {
        return findView(R.id.sh_header);
    }

    @Override
    public LoadingAndTipView getViewLoadingAndTip() {
        return findView(R.id.view_loading_and_tip);
    }

    @Override
    public TextView getWalkthrough() {
        // No walkthrough view is looked up for this report, so null is returned.
        return null;
    }

    @Override
    public TextView getResponseRanking() {
        return findView(R.id.tv_response_ranking);
    }

    @Override
    public TextView getPblRanking() {
        return findView(R.id.tv_pbl_ranking);
    }

    @Override
    public TextView getResponseHistory() {
        return findView(R.id.tv_response_history);
    }

    @Override
    public TextView getResponse() {
        return findView(R.id.tv_response);
    }

    @Override
    public TextView getAnalyse() {
        return findView(R.id.tv_analyse);
    }
}
