/*
 * Base for result screens. It binds the shared exam-result layout, shows the score in one of two
 * blocks chosen by the paper's question type, and may show a wrong-question tip dialog.
 * refreshView hands the UserExam first to the base class, then to setExamScore, then to
 * checkWrongCollectionDialog. setExamScore switches between an objective-only block and a
 * subjective block, and subclasses decide through showPassStatus how pass or fail is drawn. The
 * getters give the base class the views from this layout and return null where the layout has
 * none.
 */
package com.nd.hy.android.e.exam.center.main.view.result.base;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.e.exam.center.data.model.UserExam;
import com.nd.hy.android.e.exam.center.data.model.UserExamData;
import com.nd.hy.android.e.exam.center.data.model.UserRewardInfo;
import com.nd.hy.android.e.exam.center.main.utils.ExamBusinessUtil;
import com.nd.hy.android.e.exam.center.main.utils.NumberUtils;
import com.nd.hy.android.e.exam.center.main.view.result.exam.WrongCollectionTipDialogFragment;
import com.nd.hy.android.e.exam.center.main.view.widget.ExamSimpleHeader;
import com.nd.hy.android.e.exam.center.main.view.widget.LoadingAndTipView;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 考试结果页面基类
 */
public abstract class BaseGeneralResultFragment extends BaseResultFragment {

    protected RelativeLayout mRlScoreNoSub;
    protected LinearLayout mLlBestScoreContainer;
    protected TextView mTvScoreNoSub;
    protected TextView mTvBestTime;

    protected RelativeLayout mRlSubScoreContainer;
    protected TextView mTvSubScore;
    protected TextView mTvSubScoreLabel;
    protected TextView mTvNoSubScore;
    protected TextView mTvObjScore;

    /**
     * setExamScore hides this when the status is 16 or 80; otherwise only the subclass's
     * showPassStatus may change it.
     */
    protected TextView mTvSubPassStatus;

    protected RelativeLayout mRlSubObjContainer;
    protected RelativeLayout mRlSubSubContainer;
    protected View mVerDivider;

    public BaseGeneralResultFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyeec_fragment_exam_result;
    }

    @Override
    protected void initView() {
        super.initView();
        // 客观题组件
        mRlScoreNoSub = findView(R.id.rl_exam_result_score_no_sub);
        mLlBestScoreContainer = findView(R.id.ll_exam_result_best_score);
        mTvScoreNoSub = findView(R.id.tv_exam_result_score);
        mTvBestTime = findView(R.id.tv_exam_result_best_time);

        // 主观题组件
        mRlSubScoreContainer = findView(R.id.rl_exam_result_score_with_sub);
        mTvObjScore = findView(R.id.tv_exam_result_obj_score);
        mTvSubScore = findView(R.id.tv_exam_result_sub_score);
        mTvSubScoreLabel = findView(R.id.tv_exam_result_sub_score_label);
        mTvNoSubScore = findView(R.id.tv_exam_result_no_sub_score);
        mTvSubPassStatus = findView(R.id.tv_exam_result_sub_pass_status);

        mRlSubObjContainer = findView(R.id.rl_sub_obj_container);
        mRlSubSubContainer = findView(R.id.rl_sub_sub_container);
        mVerDivider = findView(R.id.vertical_divider);

        //返回按钮
        mShHeader.bindLeftView(R.drawable.hyeec_ic_result_close_selector, null, this);
    }

    @Override
    public void refreshView(UserExam examExercise) {
        super.refreshView(examExercise);
        setExamScore(examExercise);
        checkWrongCollectionDialog(examExercise);
    }

    private void checkWrongCollectionDialog(UserExam currentUserExam) {
        UserExamData examData = currentUserExam.getUserExamData();
        // The conditions short-circuit in order, so the first-wrong-question check runs only when
        // there is a start time and the correct rate is below 100; a rate of exactly 100 never
        // shows the dialog.
        if (examData != null
                && !TextUtils.isEmpty(examData.getStartTime())
                && examData.getCorrectRate() < 100
                && WrongCollectionTipDialogFragment.isFirstWrongQuestiotn(getContext())
                && mResultConfig.getSource() != null
                ) {
            WrongCollectionTipDialogFragment.showDialog(getActivity().getSupportFragmentManager());
        }
    }

    /**
     * 考试分数
     */
    protected void setExamScore(UserExam currentUserExam) {
        UserExamData examData = currentUserExam.getUserExamData();
        // Without user data or a start time nothing is changed, so the score views keep their
        // layout defaults.
        if (examData == null || TextUtils.isEmpty(examData.getStartTime())) {
            return;
        }
        int paperQuestionType = examData.getPaperQuestionType();
        //只存在客观题
        if (paperQuestionType == 1) {
            mRlScoreNoSub.setVisibility(View.VISIBLE);
            mRlSubScoreContainer.setVisibility(View.GONE);
            mTvScoreNoSub.setText(NumberUtils.decimalFormatScore(examData.getScore(), 1));
            mTvBestTime.setText(ExamBusinessUtil.formatRemainTime(getActivity(), examData.getCostTimes()));
            showPassStatus(currentUserExam);
        } else {
            mRlScoreNoSub.setVisibility(View.GONE);
            mRlSubScoreContainer.setVisibility(View.VISIBLE);
            //客观题+主观题时显示客观题分数
            if (paperQuestionType == 3) {
                mRlSubObjContainer.setVisibility(View.VISIBLE);
                mVerDivider.setVisibility(View.VISIBLE);
                mTvObjScore.setText(NumberUtils.decimalFormatScore(examData.getObjectScore(), 1));
            } else {
                mRlSubObjContainer.setVisibility(View.GONE);
                mVerDivider.setVisibility(View.GONE);
            }
            // Statuses 16 and 80 show the no-subjective-score text in place of a score and skip
            // showPassStatus; any other status shows the subjective score and then asks the
            // subclass for the pass status.
            if (currentUserExam.getStatus() == 16
                    || currentUserExam.getStatus() == 80) {
                mTvNoSubScore.setVisibility(View.VISIBLE);
                mTvSubScore.setVisibility(View.GONE);
                mTvSubScoreLabel.setVisibility(View.GONE);
                mTvSubPassStatus.setVisibility(View.GONE);
            } else {
                mTvNoSubScore.setVisibility(View.GONE);
                mTvSubScore.setVisibility(View.VISIBLE);
                mTvSubScoreLabel.setVisibility(View.VISIBLE);
                mTvSubScore.setText(NumberUtils.decimalFormatScore(examData.getSubjectScore(), 1));
                showPassStatus(currentUserExam);
            }
        }
    }

    /**
     * 展示是否合格
     */
    protected abstract void showPassStatus(UserExam currentUserExam);

    @Override
    public void setRanking(String ranking) {
        //do nothing
    }

    @Override
    public void showRewardDialogFragment(UserRewardInfo rewardInfo) {
        //do nothing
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
    public TextView getResponseRanking() {
        return findView(R.id.tv_response_ranking);
    }

    /**
     * Returns null here, as getResponseHistory does, because this layout has no such view; the
     * ranking, response, analyse and walkthrough getters look up their views in the layout each
     * time they are called.
     */
    @Override
    public TextView getPblRanking() {
        return null;
    }

    @Override
    public TextView getResponseHistory() {
        return null;
    }

    @Override
    public TextView getResponse() {
        return findView(R.id.tv_response);
    }

    @Override
    public TextView getAnalyse() {
        return findView(R.id.tv_analyse);
    }

    @Override
    public TextView getWalkthrough() {
        return findView(R.id.tv_walkthrough);
    }

}
