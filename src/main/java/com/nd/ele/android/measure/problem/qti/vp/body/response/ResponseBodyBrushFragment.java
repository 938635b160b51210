/*
 * Runs a practice quiz whose buttons are driven by events from the JS player rather than by
 * presenter callbacks. When the player reports this position, the fragment shows the stored
 * result, or a confirm button if the quiz's AUTO_CHANGE_PAGE flag is false, and on the last quiz
 * it turns the button into submit. Showing the result calls the player's analysis function and
 * marks the quiz in mProblemContext, so later events take the result branch. Each answer change
 * re-checks through QtiAnswerResponseManager whether the button may be enabled.
 */
package com.nd.ele.android.measure.problem.qti.vp.body.response;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiAnswerResponseManager;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 专项练习QTI界面Fragment
 *
 */
public class ResponseBodyBrushFragment extends BaseResponseBodyFragment {
    /**
     * Milliseconds between showing the last quiz's analysis and posting the submit event.
     */
    private static final int SHOW_SUBMIT_DIALOG_DELAY_TIME = 1200;
    /**
     * Looked up only when the show-result event arrives, so it is null before then; callers check
     * for that.
     */
    private TextView mTvSubmitAnswer;

    public ResponseBodyBrushFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ResponseBodyBrushFragment newInstance(ProblemContext problemContext,
                                                        MeasureProblemConfig measureProblemConfig,
                                                        int position) {
        return FragmentBuilder.create(new ResponseBodyBrushFragment())
                .putSerializable("PROBLEM_CONTEXT", problemContext)
                .putSerializable("MEASURE_PROBLEM_CONFIG", measureProblemConfig)
                .putInt("PROBLEM_POSITION", position)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_fragment_response_body;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initPresenter();
        mPresenter.start();
    }

    @Override
    public void setSubmitAnswerLoadingIndicator(boolean active) {

    }

    @Override
    public void showResponseResult() {
        // On the last quiz the button stays visible because it doubles as the submit button.
        if (mTvSubmitAnswer != null && !mPresenter.isLastQuiz()) {
            mTvSubmitAnswer.setVisibility(View.GONE);
        }
        String functionName = "QtiPlayerApi.showAnalyseResult()";
        invokeJsCode(functionName);
        // The flag is kept on the quiz object, so a later event for this position goes to the
        // result branch.
        setQuizShowResult();
    }

    @Override
    public void showBottomView() {

    }

    @Override
    public void nextQuiz() {

    }

    @Override
    public void showUndoDialog() {

    }

    private void initPresenter() {
        mPresenter = new ResponseBodyPresenter(mProblemContext, mPosition, this, mMeasureProblemConfig);
    }

    /**
     * 自动翻页配置为false时显示确认按钮,最后一题除外
     */
    private boolean isNeedShowConfirmBtn() {
        boolean result = false;
        Quiz quiz = mProblemContext.getQuiz(mPosition);
        if (quiz != null) {
            // Only a Boolean false counts; if the flag is missing or of another type, no confirm
            // button is shown. For example, false on quiz 1 of 5 gives true, but on the last quiz
            // it gives false.
            Serializable serializable = quiz.getSerialExpand("AUTO_CHANGE_PAGE");
            if (serializable != null && serializable instanceof Boolean) {
                if (!(Boolean) serializable && !mPresenter.isLastQuiz()) {
                    result = true;
                }
            }
        }
        return result;
    }

    private boolean isShowResult() {
        Quiz quiz = mProblemContext.getQuiz(mPosition);
        return quiz != null && quiz.isShowResult();
    }

    private void setQuizShowResult() {
        Quiz quiz = mProblemContext.getQuiz(mPosition);
        if (quiz != null) {
            quiz.setShowResult(true);
        }
    }

    @ReceiveEvents(name = "ele.measure.problem.JS_SHOW_RESULT_OR_SUBMIT_BUTTON")
    private void showResultOrSubmitBtn(int position) {
        // Events reach every instance, so each one acts only for its own position.
        if (position == mPosition && mPresenter != null) {
            mTvSubmitAnswer = findView(R.id.tv_submit_answer);
            // An already shown result wins over the confirm button.
            if (isShowResult()) {
                showResponseResult();
            } else if (isNeedShowConfirmBtn()) {
                enableConfirmBtn(mPosition);
                mTvSubmitAnswer.setVisibility(View.VISIBLE);
                mTvSubmitAnswer.setOnClickListener(new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        if (!FastClickUtil.isFastDoubleClick(v.getId())) {
                            showResponseResult();
                        }
                    }
                });
            }
            // This is checked separately from the branches above, so on the last quiz it replaces
            // the label and listener either way.
            if (mPresenter.isLastQuiz()) {
                enableConfirmBtn(mPosition);
                mTvSubmitAnswer.setVisibility(View.VISIBLE);
                mTvSubmitAnswer.setText(R.string.hyee_submit);
                mTvSubmitAnswer.setOnClickListener(new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        if (!FastClickUtil.isFastDoubleClick(v.getId())) {
                            // Once the result is shown, a tap submits at once; the first tap shows
                            // the analysis and submits only after the delay.
                            if (isShowResult()) {
                                EventBus.postEvent("ele.measure.problem.SUBMIT_PAPER");
                            } else {
                                showResponseResult();
                                // The delay runs on the io scheduler and the post goes out on the
                                // main thread.
                                Observable.just(null)
                                        .delay(SHOW_SUBMIT_DIALOG_DELAY_TIME, TimeUnit.MILLISECONDS)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Action1<Object>() {
                                            {
                                                if (Boolean.FALSE) {
                                                    System.out.println(Hack.class);
                                                }
                                            }

                                            @Override
                                            public void call(Object o) {
                                                EventBus.postEvent("ele.measure.problem.SUBMIT_PAPER");
                                            }
                                        });
                            }
                        }
                    }
                });
            }
        }
    }

    @ReceiveEvents(name = "ele.measure.problem.JS_SHOW_BRUSH_RESULT")
    private void showBrushResult(int position) {
        // Applies only to this fragment's position.
        if (position == mPosition) {
            showResponseResult();
        }
    }

    @Override
    protected void onAnswerChange(int position) {
        super.onAnswerChange(position);
        // Refreshes the button after the base handling so its enabled state follows the new
        // answer.
        enableConfirmBtn(position);
    }

    private void enableConfirmBtn(int position) {
        // Does nothing for other positions or before the button and presenter exist.
        if (position == mPosition && mTvSubmitAnswer != null && mPresenter != null) {
            Answer answer = mProblemContext.getUserAnswer(mPosition);
            // Whether the button is enabled is decided from the answer, which may be null when
            // nothing has been answered.
            mTvSubmitAnswer.setEnabled(QtiAnswerResponseManager.isEnableQuizInputConfirm(answer));
        }
    }
}
