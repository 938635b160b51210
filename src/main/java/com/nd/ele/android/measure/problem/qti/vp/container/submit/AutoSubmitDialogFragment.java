/*
 * Runs the submit dialog that starts sending the answers and the paper as soon as it is created,
 * showing a loading panel until the presenter reports back. The base class restores the problem
 * context and config from the arguments, builds the presenter and binds the views in afterCreate.
 * This subclass then calls submitAnswerAndPaper(true). On success the loading panel gives way to a
 * single confirm button that opens the result screen. On failure it shows retry and quit buttons,
 * and a repeat-submit report counts as success only once server time has reached the user's finish
 * time.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.submit;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.hy.android.e.exam.center.main.common.type.MeasureResponseType;
import com.nd.ele.android.measure.problem.manager.ExamResultManager;
import com.nd.ele.android.measure.problem.utils.ExamAnalyticsUtil;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;

/**
 * 提交答案界面(考试自动提交\通过关卡自动提交)
 */

public class AutoSubmitDialogFragment extends BaseSubmitDialogFragment {

    public static final String TAG = "AutoSubmitDialogFragment";

    /**
     * Confirm button label captured at the end of initView, so onSubmitSuccess can put it back
     * after onSubmitError has replaced it with the retry text.
     */
    private CharSequence mSureLabel;

    /**
     * Shows the dialog under TAG through DialogUtils.safeShowDialogFragment, handing it a builder
     * that creates the fragment with both objects.
     */
    public static void show(FragmentManager fragmentManager, final ProblemContext problemContext, final MeasureProblemConfig config) {
        DialogUtils.safeShowDialogFragment(fragmentManager, new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                return AutoSubmitDialogFragment.newInstance(problemContext, config);
            }
        }, TAG);
    }

    private static DialogFragment newInstance(@NonNull ProblemContext problemContext, @NonNull MeasureProblemConfig config) {
        return (DialogFragment) FragmentBuilder.create(new AutoSubmitDialogFragment())
                .putSerializable("PROBLEM_CONTEXT", problemContext)
                .putSerializable("MEASURE_PROBLEM_CONFIG", config)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_dialog_fragment_loading_and_confirm;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Super builds the presenter and calls initView, so the submit below runs with the views
        // bound and both restored objects available.
        super.afterCreate(savedInstanceState);

        // Submission starts with no user action. This dialog passes true, while the manual and
        // no-confirm dialogs pass false.
        mPresenter.submitAnswerAndPaper(true);
    }

    @Override
    protected void initView() {
        super.initView();

        // Initial state is loading: the confirm row and the cancel button are hidden and the
        // spinner shows until the presenter calls back.
        mTvConfirmTitle.setText(R.string.hyee_auto_submit);
        mTvConfirmContent.setText(R.string.hyee_auto_submit_success);
        mTvConfirmCancel.setVisibility(View.GONE);
        mLlConfirm.setVisibility(View.GONE);
        mRlLoading.setVisibility(View.VISIBLE);

        // Only pass-barrier responses relabel the confirm button as a look-at-result action; other
        // types keep the layout's text.
        if (mMeasureProblemConfig.getMeasureResponseType() == MeasureResponseType.PASS_BARRIER) {
            mTvConfirmSure.setText(R.string.hyee_look_result);
        }
        mSureLabel = mTvConfirmSure.getText();
    }

    @Override
    public void handleRepeatSubmit() {
        // Counts a repeat submission as success once the server clock reaches the user's finish
        // time. For example, with a finish time of 1000 ms, a server time of 1000 gives success,
        // while 999 gives the submit-failed error with retry.
        long serverTime = ServerTimeUtils.getServerTimeMillis();
        long userFinishTime = mMeasureProblemConfig.getUserFinishTime();
        if (serverTime >= userFinishTime) {
            // A null user exam makes the click handler skip analytics and pass no UserExam to the
            // result screen.
            onSubmitSuccess(null);
        } else {
            //未到作答结束时间时提示提交失败
            onSubmitError(AppContextUtil.getString(R.string.hyee_submit_fail));
        }
    }

    @Override
    public void onSubmitSuccess(final UserExam userExam) {
        // Resets the content and label because an earlier onSubmitError may have replaced them
        // with an error message and retry text.
        mTvConfirmContent.setText(R.string.hyee_auto_submit_success);
        mTvConfirmSure.setText(mSureLabel);
        mTvConfirmCancel.setVisibility(View.GONE);
        mLlConfirm.setVisibility(View.VISIBLE);
        mRlLoading.setVisibility(View.GONE);
        // Replaces any retry listener left by onSubmitError, so the button now leads to the result
        // screen.
        mTvConfirmSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userExam != null) {
                    ExamAnalyticsUtil.autoCompleted(userExam.getExamId());
                }
                submitSuccessAndExit(userExam);
            }
        });
    }

    @Override
    public void onSubmitError(final String msg) {
        // Error state: the spinner is hidden and the confirm row shows both buttons, with the
        // message as content.
        mRlLoading.setVisibility(View.GONE);
        mTvConfirmCancel.setVisibility(View.VISIBLE);
        mLlConfirm.setVisibility(View.VISIBLE);

        mTvConfirmContent.setText(msg);
        mTvConfirmCancel.setText(R.string.hyee_quit);
        mTvConfirmSure.setText(R.string.hyee_submit_retry);

        mTvConfirmSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry repeats the same automatic submit; the presenter drives the loading state
                // again.
                mPresenter.submitAnswerAndPaper(true);
            }
        });

        mTvConfirmCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quit sends the finish event with 1 and closes the activity without opening the
                // result screen.
                ExamResultManager.sendMeasureFinishSdpEvent(getActivity(), 1);
                getActivity().finish();
            }
        });
    }
}
