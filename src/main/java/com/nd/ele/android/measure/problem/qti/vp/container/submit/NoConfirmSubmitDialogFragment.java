/*
 * Submits the answers and the paper as soon as the dialog is created, with no confirmation step,
 * and shows the loading panel meanwhile. It reuses the base class setup and passes false to
 * submitAnswerAndPaper. On success it records a completion event for the returned exam and goes
 * straight to the result screen. Errors and repeat submits use the base class handling.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.submit;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.utils.ExamAnalyticsUtil;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

/**
 * 提交答案界面(考试自动提交\通过关卡自动提交)
 */

public class NoConfirmSubmitDialogFragment extends BaseSubmitDialogFragment {
    public final static String TAG = "NoConfirmSubmitDialogFragment";

    /**
     * Shows the dialog under TAG through DialogUtils, with a builder that creates the fragment
     * carrying both objects.
     */
    public static void show(FragmentManager fragmentManager, final ProblemContext problemContext, final MeasureProblemConfig config) {
        DialogUtils.safeShowDialogFragment(fragmentManager, new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                return NoConfirmSubmitDialogFragment.newInstance(problemContext, config);
            }
        }, TAG);
    }

    private static DialogFragment newInstance(@NonNull ProblemContext problemContext, @NonNull MeasureProblemConfig config) {
        return (DialogFragment) FragmentBuilder.create(new NoConfirmSubmitDialogFragment())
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
        // Super builds the presenter and binds the views, so this call has to come before the
        // submit below.
        super.afterCreate(savedInstanceState);

        mPresenter.submitAnswerAndPaper(false);
    }

    @Override
    protected void initView() {
        super.initView();

        // Initial state is loading: the confirm row and cancel are hidden and the spinner shows
        // while the submit runs.
        mTvConfirmTitle.setText(R.string.hyee_auto_submit);
        mTvConfirmContent.setText(R.string.hyee_auto_submit_success);
        mTvConfirmCancel.setVisibility(View.GONE);
        mLlConfirm.setVisibility(View.GONE);
        mRlLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSubmitSuccess(final UserExam userExam) {
        // handleRepeatSubmit is not overridden, so a repeat submission reaches the result screen
        // through the base one-button dialog rather than through this method.
        ExamAnalyticsUtil.completed(userExam.getExamId());
        submitSuccessAndExit(userExam);
    }
}
