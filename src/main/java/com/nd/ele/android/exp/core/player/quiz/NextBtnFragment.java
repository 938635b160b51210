/*
 * Renders a next/confirm button for one quiz and decides what a tap does. newInstance arguments
 * pick the full or mini layout and the quiz position; afterCreate loads the shared context and
 * config and builds the button only if both are found. In problem type 3 a tap before results are
 * shown posts SHOW_RESPONSE_RESULT and relabels the button "next". Other taps post a manual paper
 * submit on the last quiz, or next-quiz otherwise. The button is enabled only while the quiz's
 * answer is done; answer-change events keep that in sync, and AUTO_SUBMIT_ANSWER force-enables it.
 */
package com.nd.ele.android.exp.core.player.quiz;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.exp.core.base.BaseExpCoreFragment;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.manager.ExpConfigManager;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.paper.PaperPlayerHelper;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.imapp.fix.Hack;

/**
 * "下一题"按钮Fragment
 *
 */
public class NextBtnFragment extends BaseExpCoreFragment {

    @Restore("quiz_position")
    private int mQuizPosition;
    /**
     * Read by getLayoutId to choose the full-width or mini layout.
     */
    @Restore("full")
    private boolean mIsFull;

    private TextView mTvNextBtn;
    private FrameLayout mFlNextBtn;
    private CircularProgressBar mCpbNextBtnLoading;
    private ExpCoreConfig mExpCoreConfig;

    private ProblemContext mProblemContext;

    public NextBtnFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static NextBtnFragment newInstance(ExpCoreConfig expCoreConfig, int quizPosition, boolean isFull) {

        ExpConfigManager.getInstance().setCoreConfig(expCoreConfig);
        return FragmentBuilder.create(new NextBtnFragment())
                .putString("SESSION_ID", expCoreConfig != null ? expCoreConfig.getSessionId() : "")
                .putInt("quiz_position", quizPosition)
                .putBoolean("full", isFull)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return mIsFull ? R.layout.ele_exp_core_fragment_next_btn_full : R.layout.ele_exp_core_fragment_next_btn_mini;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        mProblemContext = ExpCacheManager.getInstance().getProblemContext();
        //获取ExpCoreConfig配置
        String sessionId = null;
        if (getArguments() != null) {
            sessionId = getArguments().getString("SESSION_ID");
        }
        mExpCoreConfig = ExpConfigManager.getInstance().getCoreConfig(sessionId);

        if (mProblemContext != null && mExpCoreConfig != null) {
            initView();
        }
    }

    private void initView() {
        mFlNextBtn = (FrameLayout) findView(R.id.fl_next_btn);
        mTvNextBtn = (TextView) findView(R.id.tv_next_btn);
        mCpbNextBtnLoading = (CircularProgressBar) findView(R.id.cpb_loading_next_btn);

        mFlNextBtn.setVisibility(View.VISIBLE);
        mTvNextBtn.setVisibility(View.VISIBLE);

        // Type 3 labels the button "confirm" because its first tap reveals the result instead of
        // advancing.
        if (mExpCoreConfig.getProblemType() == 3) {
            mTvNextBtn.setText(R.string.ele_exp_core_confirm);
        } else {
            mTvNextBtn.setText(R.string.ele_exp_core_next);
        }
        // Starts disabled until this quiz's answer reports done.
        mTvNextBtn.setEnabled(isDone());

        mTvNextBtn.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                handleNextClick();
            }
        });
    }

    public void handleNextClick() {
        // In type 3 a first tap only reveals and relabels. A later tap advances only once
        // quiz.isShowResult() has become true; until then each tap posts the reveal again.
        if (mProblemContext.getProblemType() == 3 && !isShowResult()) {
            //发布广播：显示答案结果
            showResponseResult(mQuizPosition);
            refreshNextBtn(true);
        } else {
            // The last quiz turns "next" into a manual submit of the whole paper.
            if (PaperPlayerHelper.isLastQuiz(mProblemContext, mQuizPosition)) {
                //当前是paper的最后一题"提交"试卷
                EventBus.postEvent("ele.exp.core.ON_MANUAL_SUBMIT_PAPER");
            } else {
                //下一题试题
                EventBus.postEvent("ele.exp.core.ON_NEXT_QUIZ", mQuizPosition);
            }
        }

    }

    /**
     * 刷新"下一题"按钮状态
     */
    private void refreshNextBtn(boolean isShowResult) {
        // mTvNextBtn is null when initView never ran because the context or config was missing.
        if (mTvNextBtn != null) {
            if (isShowResult) {
                mTvNextBtn.setText(R.string.ele_exp_core_next);
                mTvNextBtn.setEnabled(true);
            }
        }
    }

    private boolean isShowResult() {
        Quiz quiz = mProblemContext.getQuiz(mQuizPosition);
        // A missing quiz counts as results not shown.
        return quiz == null ? false : quiz.isShowResult();
    }

    /**
     * 答案改变后处理
     * @param quizPosition 指定题在试题的位置
     */
    @ReceiveEvents(name = {"ele.exp.core.ON_ANSWER_CHANGE_AFTER"})
    private void onAnswerChange(int quizPosition) {
        //当'下一题'按钮处于显示状态时：
        // 当此题为未完成状态时候，按钮置灰不可点击，当此题完成状态时，按钮变亮可点击
        if (quizPosition == this.mQuizPosition && mTvNextBtn != null) {
            // Enablement follows isDone on every change, so clearing an answer greys the button
            // again.
            if (mTvNextBtn.getVisibility() == View.VISIBLE) {
                if (isDone()) {
                    mTvNextBtn.setEnabled(true);
                } else {
                    mTvNextBtn.setEnabled(false);
                }
            }
        }
    }

    /**
     * 自动提交答案
     * @param quizPosition 指定题在试题的位置
     */
    @ReceiveEvents(name = {"ele.exp.core.AUTO_SUBMIT_ANSWER"})
    private void autoSubmitAnswer(int quizPosition) {
        //提交答案，控制'下一题'按钮是否可用
        if (quizPosition == this.mQuizPosition) {
            // An automatic submission in type 3 also reveals results. The button is then enabled
            // and relabeled "next" whatever isDone returns.
            if (mProblemContext.getProblemType() == 3) {
                //单题确认
                showResponseResult(quizPosition);
            }
            if (mTvNextBtn != null) {
                //按钮设置可点击
                mTvNextBtn.setEnabled(true);
                mTvNextBtn.setText(R.string.ele_exp_core_next);
            }
        }
    }

    /**
     * 显示'答案解析'
     * @param quizPosition 指定题在试题的位置
     */
    private void showResponseResult(int quizPosition) {
        EventBus.postEvent("ele.exp.core.SHOW_RESPONSE_RESULT", quizPosition);
    }

    private boolean isDone() {
        Answer answer = mProblemContext.getUserAnswer(mQuizPosition);
        // No stored answer counts as not done.
        return answer != null && answer.isDone();
    }

}
