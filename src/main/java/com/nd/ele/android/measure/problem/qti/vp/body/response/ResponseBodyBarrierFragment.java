/*
 * Runs a pass-barrier quiz: the inherited player loads the question, and a submit button is then
 * wired to ResponseBodyPresenter. The presenter calls back into this fragment to toggle the
 * loading state, show the result, move on, or ask for an undo confirmation. Once an answer is
 * submitted, the player is locked and right or wrong is shown from the user answer stored in
 * mProblemContext at mPosition. nextQuiz waits 800 ms and then either posts a position change or
 * opens the submit-paper dialog on the last quiz. It also sets a flag so that the next resume
 * advances again.
 */
package com.nd.ele.android.measure.problem.qti.vp.body.response;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.hy.android.e.exam.center.main.common.type.MeasureResponseType;
import com.nd.ele.android.measure.problem.qti.vp.container.submit.NoConfirmSubmitDialogFragment;
import com.nd.ele.android.measure.problem.utils.FragmentUtils;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.extras.view.dialog.ProblemConfirmDialog;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 冲关测试QTI界面Fragment
 *
 */
public class ResponseBodyBarrierFragment extends BaseResponseBodyFragment {

    /**
     * Delay in milliseconds before nextQuiz acts.
     */
    private static final int CHANGE_QUIZ_POSITION_DELAY_TIME = 800;

    private CircularProgressBar mCpbLoading;

    private FrameLayout mFlSubmitAnswer;
    private TextView mTvSubmitAnswer;
    private TextView mTvResponseResult;

    /**
     * Set each time the delayed nextQuiz step runs; the next onReadyResume clears it and calls
     * nextQuiz again.
     */
    private boolean mIsNextQuizByResume;

    public ResponseBodyBarrierFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ResponseBodyBarrierFragment newInstance(ProblemContext problemContext,
                                                          MeasureProblemConfig measureProblemConfig,
                                                          int position) {
        return FragmentBuilder.create(new ResponseBodyBarrierFragment())
                .putSerializable("PROBLEM_CONTEXT", problemContext)
                .putSerializable("MEASURE_PROBLEM_CONFIG", measureProblemConfig)
                .putInt("PROBLEM_POSITION", position)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_fragment_response_body_barrier;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initPresenter();
        // mPresenter is created here and is then used by start, the submit click, getSubmitContent
        // and the callbacks.
        mPresenter.start();
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        Ln.d("onReadyResume");
        // The flag is cleared before nextQuiz runs, and the delayed step sets it again.
        if (mIsNextQuizByResume) {
            mIsNextQuizByResume = false;
            nextQuiz();
        }

        // 页面恢复时若仍在加载，重置加载动画
        if (mCpbLoading != null && mCpbLoading.getVisibility() == View.VISIBLE) {
            // Passing false hides the spinner, restores the label and makes the button clickable
            // again.
            setSubmitAnswerLoadingIndicator(false);
        }
    }

    @Override
    protected void onJsLoadQuizFinished(int position) {
        super.onJsLoadQuizFinished(position);
        // Views are wired only once the presenter exists, because the click handler and
        // getSubmitContent both call it.
        if (mPresenter != null) {
            initSubmitView();
        }
    }

    /**
     * Looks up the submit views on each call. A submitted answer goes straight to the result view;
     * otherwise the submit area is shown, at a third of the screen width on pads. The label is set
     * in both cases.
     */
    private void initSubmitView() {
        mTvResponseResult = findView(R.id.tv_response_result);
        mFlSubmitAnswer = findView(R.id.fl_submit_answer);
        mTvSubmitAnswer = findView(R.id.tv_submit_answer);
        mCpbLoading = findView(R.id.cpb_loading);
        if (isSubmit()) {
            showResponseResult();
        } else {
            if (mIsPad) {
                setSubmitLayoutPadSize();
            }
            mFlSubmitAnswer.setVisibility(View.VISIBLE);
            mTvSubmitAnswer.setOnClickListener(
                    new View.OnClickListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onClick(View v) {
                            // Rapid repeat taps on the same view id are ignored, so only one
                            // submit starts.
                            if (!FastClickUtil.isFastDoubleClick(v.getId())) {
                                mPresenter.handleSubmitClick();
                            }
                        }
                    });
        }
        // Runs on both branches, so the label is set even when the submit area stays hidden.
        mTvSubmitAnswer.setText(getSubmitContent(mMeasureProblemConfig.getMeasureResponseType()));
    }

    @Override
    public void setSubmitAnswerLoadingIndicator(boolean active) {
        // Needs initSubmitView to have found the views first; before that, mCpbLoading and
        // mTvSubmitAnswer are null.
        mCpbLoading.setVisibility(active ? View.VISIBLE : View.GONE);
        mTvSubmitAnswer.setText(active ? null
                : getSubmitContent(mMeasureProblemConfig.getMeasureResponseType()));
        // While loading, the label is cleared and the button can't be clicked, which blocks a
        // second submit.
        mTvSubmitAnswer.setClickable(!active);
    }

    @Override
    public void showResponseResult() {
        String functionName = "QtiPlayerApi.setLock()";
        // Locks the JS player so the answer can no longer change before the result is shown.
        invokeJsCode(functionName);
        mFlSubmitAnswer.setVisibility(View.GONE);
        mTvResponseResult.setVisibility(View.VISIBLE);
        boolean isRight = isRight();
        mTvResponseResult.setText(isRight ? R.string.hyee_right : R.string.hyee_error);
        int drawable = isRight ? R.drawable.hyee_answer_right : R.drawable.hyee_answer_error;
        // The icon goes in the top slot, so it sits above the right or wrong text.
        mTvResponseResult.setCompoundDrawablesWithIntrinsicBounds(0, drawable, 0, 0);
    }

    @Override
    public void showBottomView() {

    }

    @Override
    public void nextQuiz() {
        // The delay runs on the io scheduler and the callback runs on the main thread, where the
        // views and bus are touched.
        Observable.just(null)
                .delay(CHANGE_QUIZ_POSITION_DELAY_TIME, TimeUnit.MILLISECONDS)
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
                        // After the delay the fragment may be detached, so nothing happens unless
                        // it is still added and has an activity and a presenter.
                        if (isAdded() && getActivity() != null && mPresenter != null) {
                            if (mPresenter.isLastQuiz()) {
                                showSubmitPaperDialog();
                            } else {
                                // Asks for the next index, so position 2 posts 3.
                                EventBus.postEvent("ele.measure.problem.CHANGE_QUIZ_POSITION", mPosition + 1);
                            }
                            // Set on both branches, so the next resume repeats this step.
                            mIsNextQuizByResume = true;
                        }
                    }
                });
    }

    @Override
    public void showUndoDialog() {
        // The dialog is built only when the show happens, under the tag "showUndoDialog".
        DialogUtils.safeShowDialogFragment(getActivity().getSupportFragmentManager(),
                new DialogUtils.IDialogBuilder<DialogFragment>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public DialogFragment build() {
                        ProblemConfirmDialog dialog = ProblemConfirmDialog.newInstance(true, false);
                        dialog.setTitle(getActivity().getString(R.string.hy_pbm_quiz_input_confirm));
                        dialog.setContent(getActivity().getString(R.string.hyee_undo_tip));
                        return dialog;
                    }
                }, "showUndoDialog");
    }

    private void initPresenter() {
        mPresenter = new ResponseBodyPresenter(mProblemContext, mPosition, this, mMeasureProblemConfig);
    }

    private boolean isRight() {
        Answer answer = mProblemContext.getUserAnswer(mPosition);
        // With no answer recorded yet, this reads as wrong.
        return answer != null && answer.isRight();
    }

    private boolean isSubmit() {
        Answer answer = mProblemContext.getUserAnswer(mPosition);
        // With no answer recorded yet, this reads as not submitted, so the submit button is shown.
        return answer != null && answer.isSubmitted();
    }

    /**
     * 冲关时最后一题需显示交卷
     */
    private String getSubmitContent(MeasureResponseType measureResponseType) {
        // The confirm label is used only for PASS_BARRIER before the last quiz. For example, quiz
        // 3 of 5 shows confirm, while the last quiz or any other response type shows submit.
        int contentId = measureResponseType == MeasureResponseType.PASS_BARRIER
                && !mPresenter.isLastQuiz() ? R.string.hy_pbm_confirm : R.string.hyee_submit;
        return getString(contentId);
    }

    public void showSubmitPaperDialog() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        // If a dialog tagged AutoSubmitDialogFragment is already visible, it only logs, so no
        // second submit dialog is stacked.
        if (FragmentUtils.isVisible(fm, "AutoSubmitDialogFragment")) {
            Ln.e("AutoSubmitDialogFragment is visible");
        } else {
            NoConfirmSubmitDialogFragment.show(fm, mProblemContext, mMeasureProblemConfig);

        }
    }

    private void setSubmitLayoutPadSize() {
        ViewGroup.LayoutParams params = mFlSubmitAnswer.getLayoutParams();
        // Takes a third of the first value from getScreenDimention, so 1200 gives 400.
        params.width = AndroidUtil.getScreenDimention(getContext())[0] / 3;
        mFlSubmitAnswer.setLayoutParams(params);
    }
}
