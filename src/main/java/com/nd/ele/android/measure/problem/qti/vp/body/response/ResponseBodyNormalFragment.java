/*
 * Fragment for answering one ordinary question; it only differs from its base where the question
 * is the last one in the paper. After the base setup, afterCreate builds and starts a
 * ResponseBodyPresenter, then asks it whether this position is the last quiz. Only in that case
 * does it reveal a submit button that posts a paper-submit event on the EventBus. Later answer
 * changes reported to onAnswerChange re-check the current user answer to enable or disable that
 * button. The per-question result, loading, next-quiz and undo callbacks are empty here, so
 * presenter calls to them change nothing on screen.
 */
package com.nd.ele.android.measure.problem.qti.vp.body.response;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiAnswerResponseManager;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

/**
 * 普通试题答题 body fragment
 */
public class ResponseBodyNormalFragment extends BaseResponseBodyFragment {

    /**
     * Stays null unless this fragment shows the last quiz; enableConfirmBtn uses that null as its
     * signal to do nothing.
     */
    private TextView mTvSubmitAnswer;

    /**
     * get instance of fragment
     *
     * @param problemContext    试题 上下文
     * @param measureProblemConfig    试题配置
     * @param position          当前试题位置
     * @return  ResponseBodyNormalFragment
     */
    public static ResponseBodyNormalFragment newInstance(ProblemContext problemContext,
                                                         MeasureProblemConfig measureProblemConfig,
                                                         int position) {
        // Stores the context, config and position as fragment arguments under fixed string keys.
        ResponseBodyNormalFragment fragment = FragmentBuilder.create(new ResponseBodyNormalFragment())
                .putSerializable("PROBLEM_CONTEXT", problemContext)
                .putSerializable("MEASURE_PROBLEM_CONFIG", measureProblemConfig)
                .putInt("PROBLEM_POSITION", position)
                .build();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_fragment_response_body;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // The presenter must exist before initSubmitBtn, which calls mPresenter.isLastQuiz().
        initPresenter();
        mPresenter.start();
        initSubmitBtn();
    }

    private void initPresenter() {
        mPresenter = new ResponseBodyPresenter(mProblemContext, mPosition, this, mMeasureProblemConfig);
    }

    /**
     * 初始化确认回答 button
     */
    private void initSubmitBtn() {
        if (mPresenter.isLastQuiz()) {
            mTvSubmitAnswer = findView(R.id.tv_submit_answer);
            // Sets the enabled state from the already stored answer, so a question answered
            // earlier opens with the button ready.
            enableConfirmBtn(mPosition);
            mTvSubmitAnswer.setVisibility(View.VISIBLE);
            mTvSubmitAnswer.setText(R.string.hyee_submit);
            mTvSubmitAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Debounced per view id, so a rapid double tap posts the submit event once.
                    if (!FastClickUtil.isFastDoubleClick(v.getId())) {
                        // Submitting the whole paper is left to whoever listens for this event;
                        // the fragment itself sends nothing.
                        EventBus.postEvent("ele.measure.problem.SUBMIT_PAPER");
                    }
                }
            });
        }
    }

    @Override
    protected void onAnswerChange(int position) {
        super.onAnswerChange(position);
        // The position may belong to any question, so enableConfirmBtn filters it.
        enableConfirmBtn(position);
    }

    private void enableConfirmBtn(int position) {
        // Changes to other positions are ignored; the null checks skip calls that arrive before
        // afterCreate or on a non-last question.
        if ((position == mPosition) && (mTvSubmitAnswer != null) && (mPresenter != null)
                && mPresenter.isLastQuiz()) {
            Answer userAnswer = mProblemContext.getUserAnswer(mPosition);
            mTvSubmitAnswer.setEnabled(QtiAnswerResponseManager.isEnableQuizInputConfirm(userAnswer));
        }
    }

    /**
     * The following view callbacks are intentionally empty, so presenter calls such as nextQuiz
     * after a submit have no visible effect in this fragment.
     */
    @Override
    public void showResponseResult() {
    }

    @Override
    public void showBottomView() {
    }

    @Override
    public void setSubmitAnswerLoadingIndicator(boolean active) {
    }

    @Override
    public void nextQuiz() {
    }

    @Override
    public void showUndoDialog() {
    }

}
